package chatui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.quabevia.jiazheng.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user (the "userId" argument): the conversation kept by the chat SDK as a list,
 * oldest first, and below it an input box and a send button. A sent text then stands in the list;
 * a tap on a message goes to {@link #onMessageClick(EMMessage)}.
 */
public abstract class ChatView extends Fragment {

    /** The user this chat is with. */
    protected String toChatUsername;
    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        Bundle args = getArguments();
        toChatUsername = args == null ? null : args.getString("userId");
        listView = (ListView) view.findViewById(R.id.chat_list);
        inputView = (EditText) view.findViewById(R.id.chat_input);
        sendButton = (Button) view.findViewById(R.id.chat_send);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(adapter.getItem(position));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                // An empty text is not sent.
                if (content.trim().length() > 0) {
                    sendTextMessage(content);
                }
            }
        });
        refresh();
        return view;
    }

    /** Called when a message of the list is tapped. */
    protected abstract void onMessageClick(EMMessage message);

    /** Sends a text to the chat's user; it stands in the list at once, marked while on its way. */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread(null);
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread("发送失败：" + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        inputView.setText("");
        refresh();
    }

    /** Shows the conversation's messages again, scrolled to the newest. */
    public void refresh() {
        adapter.messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
        adapter.notifyDataSetChanged();
        if (listView != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void refreshOnUiThread(final String toast) {
        final Activity activity = getActivity();
        // The answer may come after the screen has closed.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                }
                refresh();
            }
        });
    }

    /** Each row: who sent it (and the sending state of one's own), then its text. */
    private class MessageAdapter extends BaseAdapter {

        private List<EMMessage> messages = new ArrayList<EMMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            EMMessage message = getItem(position);
            String from;
            if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
                from = toChatUsername;
            } else {
                from = "我";
                if (message.getStatus() == EMMessage.Status.INPROGRESS) {
                    from += "（发送中）";
                } else if (message.getStatus() == EMMessage.Status.FAIL) {
                    from += "（发送失败）";
                }
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(from);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(content(message.getBody()));
            return convertView;
        }

        private String content(MessageBody body) {
            if (body instanceof TextMessageBody) {
                return ((TextMessageBody) body).getMessage();
            }
            if (body instanceof FileMessageBody) {
                return "[文件] " + new File(((FileMessageBody) body).getLocalUrl()).getName();
            }
            return "";
        }
    }
}
