/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging), a push
 * message: its data pairs and its optional notification. Plain stand-in for a host service, which
 * the host never delivers.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private Map<String, String> data;
    private Notification notification;

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private String body;

        public String getBody() {
            return body;
        }
    }
}
