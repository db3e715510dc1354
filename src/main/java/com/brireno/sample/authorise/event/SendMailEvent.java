/*
 * Holds one email string, set through the constructor and only read afterwards.
 */
package com.brireno.sample.authorise.event;

public class SendMailEvent {

    private String email;

    public SendMailEvent(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

}
