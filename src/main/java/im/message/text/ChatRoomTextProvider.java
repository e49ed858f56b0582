/*
 * Binds room chat text messages, view type 1, on top of the base class's room user layout. convert
 * turns fixed dp paddings and a minimum height into pixels, then gives tv_content a custom
 * nine-patch bubble or the default shape. It then sets the emoji-parsed text with the current
 * user's @-mention highlighted. Decoded bubble bitmaps sit in a ten-entry LRU cache keyed by
 * bubble path. The view's tag records which bubble it should show, so a late download is not
 * applied to a rebound row.
 */
package im.message.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import chat.message.base.RoomUserMessageProvider;

import common.DensityUtil;
import app.common.ResponseCallback;
import shared.media.image.ImageLoader;
import im.chat.IMSession;
import app.core.im.UserInfo2;
import app.core.im.chat.input.emoji.EmojiTextHelper;
import app.core.ui.ninepatch.NinePatchChunk;
import app.core.ui.ninepatch.NinePatchHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 聊天文本
 */
public class ChatRoomTextProvider extends RoomUserMessageProvider {

    private ForegroundColorSpan atHighlightSpan = new ForegroundColorSpan(Color.parseColor("#FEB64D"));

    /**
     * This and the next two fields hold pixel values worked out on the first convert; 0 means not
     * yet worked out.
     */
    private int paddingHorizontal;

    private int paddingVertical;

    private int minHeight;

    /**
     * Holds at most 10 bitmaps, since the default sizeOf counts entries. Only evictions recycle
     * the old bitmap. Entries replaced by put or removed directly arrive with evicted false and
     * are left as they are.
     */
    private final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(10) {
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted) {
                try {
                    if (!oldValue.isRecycled())
                        oldValue.recycle();
                } catch (Exception ignore) {
                }
            }
        }
    };

    @Override
    public int contentLayout() {
        return R.layout.item_message_voice_room_text;
    }

    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper message, int position) {
        super.convert(holder, message, position);

        // A computed value is nonzero, so each check runs once per instance. At density 2, 6dp,
        // 10dp and 42dp become 12, 20 and 84px.
        if (paddingVertical == 0)
            paddingVertical = DensityUtil.dp2px(mContext, 6);
        if (paddingHorizontal == 0)
            paddingHorizontal = DensityUtil.dp2px(mContext, 10);
        if (minHeight == 0)
            minHeight = DensityUtil.dp2px(mContext, 42);

        TextView tvContent = holder.getView(R.id.tv_content);

        if (message instanceof ChatRoomMessageWrapper) {
            ChatRoomMessageWrapper wrapper = (ChatRoomMessageWrapper) message;
            String chatBubble = wrapper.getChatBubble();
            // The tag is written before any async load, so the callback can tell whether this view
            // still wants the same bubble.
            tvContent.setTag(R.id.tv_content, chatBubble);
            if (!TextUtils.isEmpty(chatBubble)) {
                Bitmap bitmap = bitmapCache.get(chatBubble);
                // A cached bitmap may already be recycled, so it is checked first. Otherwise the
                // default background shows until the file arrives.
                if (bitmap != null && !bitmap.isRecycled()) {
                    applyBubbleBitmap(tvContent, bitmap, chatBubble);
                } else {
                    // 先使用默认背景
                    applyDefaultBubble(tvContent);
                    ImageLoader.loadFile(mContext, chatBubble, tvContent, new ResponseCallback<File>() {
                        @Override
                        public void onSuccess(File file) {
                            try {
                                Bitmap b = BitmapFactory.decodeFile(file.getPath());
                                if (b != null) {
                                    // The decoded bitmap is cached even if the view has moved on,
                                    // so later rows with the same bubble skip the load.
                                    bitmapCache.put(chatBubble, b);
                                    // Applies the bitmap only if the view's tag still names this
                                    // bubble. A recycled view now showing another bubble, or none,
                                    // keeps its current background.
                                    if (chatBubble.equals(tvContent.getTag(R.id.tv_content)))
                                        applyBubbleBitmap(tvContent, b, chatBubble);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            } else {
                applyDefaultBubble(tvContent);
            }

            // The raw string is kept because the @-mention lookup below searches it, not the
            // parsed spannable.
            String msg = message.getMessage().toString();
            SpannableString spannableString = EmojiTextHelper.parseEmoji(mContext, msg, 0.34f, 0);

            // Each entry is a map with uid and name keys. Only String uids are compared. A
            // non-numeric uid throws NumberFormatException, which the catch below logs, and the
            // remaining entries are skipped.
            List<Map<String, Object>> atedUsers = wrapper.getAtList();
            if (atedUsers != null && !atedUsers.isEmpty() && IMSession.getUserInfo() != null) {
                try {
                    UserInfo2 userInfo = IMSession.getUserInfo();
                    long uid = userInfo.getUid();
                    for (int i = 0; i < atedUsers.size(); i++) {
                        Map<String, Object> userMap = atedUsers.get(i);
                        Object uidObj = userMap.get("uid");
                        if (uidObj instanceof String) {
                            long atedUid = Long.parseLong((String) uidObj);
                            if (atedUid == uid) {
                                // For name Ann the key is "@Ann". In "hi @Ann", indexOf gives 3
                                // and the span covers positions 3 to 7. The offsets come from msg,
                                // so they match only where parsing keeps msg's character
                                // positions.
                                String key = "@" + userMap.get("name");
                                int indexOfName = msg.indexOf(key);
                                if (indexOfName != -1) {
                                    spannableString.setSpan(atHighlightSpan, indexOfName, indexOfName + key.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                // 只处理第一个匹配到自己的艾特
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            tvContent.setText(spannableString);
            // Lets any ClickableSpan in the text respond to taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Padding is cleared and the minimum height set so the nine-patch padding controls the inset.
     * The chunk is built from the bitmap by NinePatchHelper, the bitmap is scaled through the
     * helper, and both go into a NinePatchDrawable named by the bubble path.
     */
    private void applyBubbleBitmap(final TextView tvContent, Bitmap bitmap, String chatBubble) {
        if (!bitmap.isRecycled()) {
            tvContent.setPadding(0, 0, 0, 0);
            tvContent.setMinHeight(minHeight);
            NinePatchHelper helper = NinePatchHelper.create(bitmap);
            NinePatchChunk chunk = helper.createChunk(bitmap);
            Bitmap patchBitmap = helper.scaleBitmap(mContext.getResources(), bitmap, chunk);
            NinePatchDrawable patchDrawable = new NinePatchDrawable(mContext.getResources(), patchBitmap, chunk.toBytes(), chunk.padding, chatBubble);
            tvContent.setBackground(patchDrawable);
        }
    }

    /**
     * Puts back the padding that a custom bubble cleared, so a reused view that had a bubble keeps
     * a proper inset.
     */
    private void applyDefaultBubble(TextView tvContent) {
        tvContent.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tvContent.setBackgroundResource(R.drawable.shape_room_message_bg);
    }

    @Override
    public int viewType() {
        return 1;
    }

}
