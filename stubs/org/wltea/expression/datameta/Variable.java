// Stand-in for IK Expression's Variable (not served): a named value an expression may read.
package org.wltea.expression.datameta;

public class Variable {

    private final String variableName;
    private final Object value;

    private Variable(String variableName, Object value) {
        this.variableName = variableName;
        this.value = value;
    }

    public static Variable createVariable(String variableName, Object variableValue) {
        return new Variable(variableName, variableValue);
    }

    public String getVariableName() {
        return variableName;
    }

    public Object getVariableValue() {
        return value;
    }
}
