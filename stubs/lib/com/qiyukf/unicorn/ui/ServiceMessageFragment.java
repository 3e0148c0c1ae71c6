// Plain stand-in for the customer-service chat SDK (com.qiyukf, no chat service here), used to build and run the app here:
// the local chat screen: a notice that no customer service is reachable here, then the session's messages, each
// in the row the app registered for its content class (MsgCustomizationRegistry) or as a line of text.
package com.qiyukf.unicorn.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.qiyukf.unicorn.api.customization.msg_list.baseviewholder.UnicornMessageViewHolder;
import com.qiyukf.unicorn.api.msg.attachment.ProductAttachment;

/**
 * The SDK's fragment of this name runs a live customer-service chat session; this one only lists
 * the messages in the local session. refreshShown redraws it, but only for the instance whose view
 * was made last and has not been destroyed.
 */
public class ServiceMessageFragment extends Fragment {
    private static ServiceMessageFragment shown;
    private LinearLayout list;

    public static ServiceMessageFragment newInstance(String title) {
        ServiceMessageFragment f = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    public static void refreshShown() {
        if (shown != null) shown.fill();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        shown = this;
        fill();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) shown = null;
    }

    private void fill() {
        list.removeAllViews();
        String title = getArguments() != null ? getArguments().getString("title") : null;
        list.addView(text((title != null ? title + "：" : "") + "此环境没有在线客服服务，消息不会送达。"));
        for (IMMessage m : Unicorn.getMessages()) list.addView(row(m));
    }

    private View row(IMMessage message) {
        Class<? extends UnicornMessageViewHolder> holder = MsgCustomizationRegistry.getViewHolder(message.getAttachment().getClass());
        if (holder != null) {
            try {
                return holder.getDeclaredConstructor().newInstance().createView(requireContext(), list, message);
            } catch (ReflectiveOperationException e) {
                Log.e("ServiceMessageFragment", "cannot create " + holder, e);
            }
        }
        Object a = message.getAttachment();
        return text("已发送：" + (a instanceof ProductAttachment ? ((ProductAttachment) a).getDetail().getTitle() : String.valueOf(a)));
    }

    private TextView text(String s) {
        TextView t = new TextView(requireContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setTextColor(Color.DKGRAY);
        t.setText(s);
        return t;
    }
}
