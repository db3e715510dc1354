/*
 * Empty marker event; LeKuUri posts one on the application bus for a push-message URI.
 */
package com.brireno.sample.message.push.event;

public class NewMessageEvent {}
