package com.quaranix.activesafety.view.activity.password.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the UserUpdatePassword call of a signed-in user.
 */
public class ChangePasswordRequestModel {

    @JsonProperty("UserName")
    private String userName;

    @JsonProperty("OldPassword")
    private String oldPassword;

    @JsonProperty("NewPassword")
    private String newPassword;

    @JsonProperty("ConfirmPassword")
    private String confirmPassword;

    /**
     * Values are stored as given; the server checks the old password and that the new ones match.
     */
    public ChangePasswordRequestModel(String userName, String oldPassword, String newPassword, String confirmPassword) {
        this.userName = userName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

}
