/*
 * Drives the support chat end to end under Robolectric. Each test registers a fresh phone through
 * the app, opens SupportChatActivity from Main's support tile, and then checks both the screen and
 * the server-side chat state that ChatRoutes exposes. The private helpers find the query dialog
 * fragment by its tag, the message list and its bound rows, the conversation id kept in shared
 * preferences, and the list's swipe callback. pick answers the activity's pending request for a
 * result, so it must come right after the click that opens a picker. The test that assigns an
 * agent clears it in finally, so later tests start with no agent.
 */
package com.app.baba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.baba.activities.MainActivity;
import com.app.baba.chat.activity.SupportChatActivity;
import com.app.baba.utils.PrefManager;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;

import backend.ChatRoutes;

/** The support chat, opened from Main's bottom bar, against the stand-in's chat routes. */
public class SupportChatTest extends AppTest {

    @Test
    public void queryDialogUntilAnAgentIsAssignedAndEndChatGoesOffline() {
        String phone = newPhone();
        MainActivity main = registerThroughApp(phone, "1234");
        try {
            SupportChatActivity chat = openChat(main);
            waitUntil(() -> queryDialog(chat) != null);
            // Cancelling the query choice finishes the whole chat screen, not just the dialog, so
            // the next open must show the dialog again.
            queryDialog(chat).getDialog().findViewById(R.id.btn_query_cancel).performClick();
            assertTrue(chat.isFinishing());

            SupportChatActivity second = openChat(main);
            waitUntil(() -> queryDialog(second) != null);
            // Choosing the deposit query dismisses the dialog but keeps the screen open. Only then
            // does the server mark this phone online.
            queryDialog(second).getDialog().findViewById(R.id.btn_query_deposit).performClick();
            waitUntil(() -> queryDialog(second) == null);
            assertFalse(second.isFinishing());
            waitUntil(() -> Boolean.TRUE.equals(ChatRoutes.isOnline(phone)));

            // The offline answer brings the agent; the saved login response keeps it.
            ChatRoutes.setAssignedAgent(phone, 7);
            // Back does not leave at once: it shows a confirmation dialog, and its end-chat button
            // is what finishes the screen.
            second.getOnBackPressedDispatcher().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnEndChat).performClick();
            // Gives the click's follow-up work some looper time before the finishing check.
            idleFor(100);
            assertTrue(second.isFinishing());
            // Both conditions must hold together: the server has the phone offline, and the login
            // response stored in PrefManager now carries agent 7 from the offline answer.
            waitUntil(() -> Boolean.FALSE.equals(ChatRoutes.isOnline(phone))
                    && Integer.valueOf(7).equals(PrefManager.getInstance().getLoginResponse().getUser().getAssignedAgentId()));

            // With an agent stored, opening the chat skips the query dialog and goes straight to
            // the message list.
            SupportChatActivity third = openChat(main);
            waitUntil(() -> messages(third).getAdapter() != null);
            assertNull(queryDialog(third));
            assertFalse(third.isFinishing());
        } finally {
            // Resets the assignment even if an assertion failed, so other tests against ChatRoutes
            // see no agent.
            ChatRoutes.setAssignedAgent(phone, null);
        }
    }

    @Test
    public void textReachesStandInAndAdminReplyArrivesAndSwipeReplyQuotesIt() throws Exception {
        String phone = newPhone();
        SupportChatActivity chat = openChat(registerThroughApp(phone, "1234"));
        waitUntil(() -> messages(chat).getAdapter() != null);

        // Whitespace-only text is not sent. The field still holding the three spaces shows the
        // click was ignored, because a real send clears it.
        type(chat, R.id.edMessage, "   ");
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals("   ", ((TextView) chat.findViewById(R.id.edMessage)).getText().toString());

        type(chat, R.id.edMessage, "Where is my deposit?");
        chat.findViewById(R.id.btnSend).performClick();
        // The first message creates the conversation, and the activity then saves its id. 0 is the
        // default read back while nothing is saved.
        waitUntil(() -> savedConversation(chat) != 0);
        int conversation = ChatRoutes.conversationOf(phone);
        assertEquals(conversation, savedConversation(chat));
        List<JsonObject> sent = ChatRoutes.messages(conversation);
        assertEquals(1, sent.size());
        assertEquals("Where is my deposit?", sent.get(0).get("message").getAsString());

        JsonObject reply = ChatRoutes.addAdminReply(conversation, "Please share the UTR");
        RecyclerView list = messages(chat);
        // Checks both the count and a bound holder, because findViewHolderForAdapterPosition gives
        // null until the row is laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        View adminRow = row(list, 1).itemView;
        assertEquals(View.VISIBLE, adminRow.findViewById(R.id.cardAdminBubble).getVisibility());
        assertEquals("Please share the UTR", ((TextView) adminRow.findViewById(R.id.txtMessage)).getText().toString());

        // Calls the swipe callback directly with LEFT instead of faking a touch gesture. This is
        // enough to set up the reply to the admin's message.
        swipeCallback(list).onSwiped(row(list, 1), ItemTouchHelper.LEFT);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.replyPreview).getVisibility());
        assertEquals("Please share the UTR", ((TextView) chat.findViewById(R.id.txtReplyText)).getText().toString());
        type(chat, R.id.edMessage, "UTR 12345");
        chat.findViewById(R.id.btnSend).performClick();
        // The preview hides as soon as send is clicked, before the server has answered.
        assertEquals(View.GONE, chat.findViewById(R.id.replyPreview).getVisibility());
        // Three messages: the question, the admin reply and the answer. Index 2 is the answer, and
        // it must point at the reply's id.
        waitUntil(() -> ChatRoutes.messages(conversation).size() == 3);
        assertEquals(reply.get("id").getAsString(), ChatRoutes.messages(conversation).get(2).get("reply_to_id").getAsString());

        waitUntil(() -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null);
        // Tapping the quote inside the answer row should highlight the quoted admin row (row 1),
        // which outlined detects.
        row(list, 2).itemView.findViewById(R.id.quotedMessage).performClick();
        // The outline lasts 2 s of the looper's clock, which an idle() running the fade would pass.
        for (int i = 0; i < 200 && !outlined(row(list, 1)); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(outlined(row(list, 1)));
    }

    @Test
    public void pickedImageAndFileAreSentAndShown() throws Exception {
        String phone = newPhone();
        SupportChatActivity chat = openChat(registerThroughApp(phone, "1234"));
        waitUntil(() -> messages(chat).getAdapter() != null);

        // The first four bytes of a PNG signature, enough for the bytes to be compared after the
        // round trip.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G'};
        chat.findViewById(R.id.btnUploadImage).performClick();
        pick(chat, "content://test/photo", image);
        // Waits for both the server's conversation and the id the activity saved. Reading
        // conversationOf before it exists would give null and fail the unboxing on the next line.
        waitUntil(() -> ChatRoutes.conversationOf(phone) != null && savedConversation(chat) != 0);
        int conversation = ChatRoutes.conversationOf(phone);
        String imageUrl = ChatRoutes.messages(conversation).get(0).get("image_url").getAsString();
        // The server names the upload image_<digits>.jpg whatever the picked Uri was called.
        assertTrue(imageUrl.matches(".*/image_\\d+\\.jpg"));
        // Downloading the stored URL returns exactly the picked bytes, so nothing altered the
        // upload on the way.
        try (InputStream in = new URL(imageUrl).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }

        chat.findViewById(R.id.btnUploadDocument).performClick();
        // "twelve bytes" is 12 ASCII bytes, which is the size the attachment must report below.
        pick(chat, "content://test/notes", "twelve bytes".getBytes());
        // The toast is the signal that the document send has finished, so message 1 exists on the
        // server after this wait.
        waitUntil(() -> "File sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject file = ChatRoutes.messages(conversation).get(1).getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals(12, file.get("size").getAsInt());

        RecyclerView list = messages(chat);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && row(list, 1) != null);
        // Row 0 is the image message and row 1 the file message. Each must show its own view.
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.imgMessage).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).itemView.findViewById(R.id.cardFileMessage).getVisibility());
    }

    private static SupportChatActivity openChat(MainActivity main) {
        main.findViewById(R.id.support_ly).performClick();
        // Clicking the support tile starts the chat activity, and awaitNext hands back that new
        // instance.
        return awaitNext(main, SupportChatActivity.class);
    }

    private static DialogFragment queryDialog(SupportChatActivity chat) {
        // Gives null while the dialog is not shown or after it has been dismissed. The tests poll
        // this to follow the dialog's life.
        return (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("QuerySelectionDialog");
    }

    private static boolean outlined(RecyclerView.ViewHolder row) {
        // A highlighted admin bubble is one whose card has a stroke. A width of 0 means no
        // outline.
        return ((MaterialCardView) row.itemView.findViewById(R.id.cardAdminBubble)).getStrokeWidth() > 0;
    }

    private static RecyclerView messages(Activity chat) {
        return chat.findViewById(R.id.rvMessages);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Null for positions that are not currently laid out, which is why callers wait for a
        // non-null row.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static int savedConversation(Activity chat) {
        // Reads the conversation id the chat saves. 0 is the fallback when nothing is stored yet.
        return chat.getSharedPreferences("my_app_prefs", Context.MODE_PRIVATE).getInt("support_chat_conversation_id", 0);
    }

    /** The picker returns a content Uri whose bytes the content resolver serves. */
    private static void pick(Activity chat, String uri, byte[] data) {
        // The bytes must be registered before the result is delivered, because the activity opens
        // the Uri's stream when it handles the result.
        shadowOf(chat.getContentResolver()).registerInputStream(Uri.parse(uri), new ByteArrayInputStream(data));
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        // Replies RESULT_OK to the same intent the activity started, so the result is routed to
        // that pending request.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        // The callback is a private field of ItemTouchHelper and has no getter, so it is read by
        // reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // An attached ItemTouchHelper registers itself as one of the list's item decorations,
        // which is how it is found here.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            }
        }
        // Fails the test when the list has no swipe handling attached.
        throw new AssertionError("no ItemTouchHelper on the message list");
    }
}
