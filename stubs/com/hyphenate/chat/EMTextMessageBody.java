package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's text body (the SDK can't be had here): the body type of a text
 * message; the app reads the text from the message's attributes.
 */
public class EMTextMessageBody extends EMMessageBody {
}
