package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's message body (the SDK can't be had here).
 */
public abstract class EMMessageBody {
}
