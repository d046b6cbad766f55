/*
 * Subclasses the IM kit's conversation fragment without changing its behaviour.
 */
package com.zalmetix.doctor.ui.im.fragment;

import io.rong.imkit.fragment.ConversationFragment;

public class MyConversationFragment extends ConversationFragment {
}
