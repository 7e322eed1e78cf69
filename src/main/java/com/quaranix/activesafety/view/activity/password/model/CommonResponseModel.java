/*
 * Holds the Message text of a JSON response; Jackson ignores any other properties in the payload.
 */
package com.quaranix.activesafety.view.activity.password.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponseModel {

    @JsonProperty("Message")
    public String Message;

}
