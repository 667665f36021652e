package com.hyphenate.easeui.ui;

/**
 * Stand-in for the chat UI kit's chat fragment (the chat service's UI kit is not rebuilt here):
 * the easeui request task answers it as an {@link EaseBaseFragment}.
 */
public class EaseChatFragment extends EaseBaseFragment {
}
