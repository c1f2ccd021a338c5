/*
 * Plain holder of a risk assessment's grade, level, score and label; it declares no parse type of
 * its own.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class AssessmentResult implements Serializable {
    /**评估等级*/
    public int gradeId;
    public int riskAssessment;
    /**评估等级名称*/
    public String riskAssessmentLevel;
    /**评估总分*/
    public int riskAssessmentScore;
    /**评估标签*/
    public String riskAssessmentLevelName;

    /**
     * Shows only riskAssessment and riskAssessmentLevel, so logs leave out the grade, score and
     * label.
     */
    @Override
    public String toString() {
        return "AssessmentResult{" +
                "riskAssessment=" + riskAssessment +
                ", riskAssessmentLevel='" + riskAssessmentLevel + '\'' +
                '}';
    }
}
