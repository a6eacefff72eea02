package chatui;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.quabevia.huanxin.activtiy.EaseShowNormalFileActivity;

/**
 * The chat screen's fragment: a tapped file message is downloaded and opened by
 * EaseShowNormalFileActivity.
 */
public class ChatFragment extends ChatView {

    @Override
    protected void onMessageClick(EMMessage message) {
        if (message.getBody() instanceof FileMessageBody) {
            Intent intent = new Intent(getActivity(), EaseShowNormalFileActivity.class);
            intent.putExtra("msgbody", (FileMessageBody) message.getBody());
            startActivity(intent);
        }
    }
}
