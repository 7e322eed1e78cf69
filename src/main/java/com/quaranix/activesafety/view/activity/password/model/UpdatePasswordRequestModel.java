/*
 * Carries the user name, token, new password and its confirmation for a password update, and
 * Jackson writes each private field under its capitalized JSON name.
 */
package com.quaranix.activesafety.view.activity.password.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdatePasswordRequestModel {

    @JsonProperty("UserName")
    private String userName;

    @JsonProperty("Token")
    private String token;

    @JsonProperty("NewPassword")
    private String newPassword;

    @JsonProperty("ConfirmPassword")
    private String confirmPassword;

    /**
     * Copies the four values as given, and since the class has no setters they stay fixed after
     * construction.
     */
    public UpdatePasswordRequestModel(String userName, String token, String newPassword, String confirmPassword){
        this.userName = userName;
        this.token = token;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

}
