/*
 * Carries one file path for a user photo.
 */
package com.quatatec.finance.core.api.model;

public class UserPhotoFile {
    public String filePath;
}
