/*
 * Turns [em]name[/em] tags in text into inline emoji images and builds the paged data for an emoji
 * picker. A lazily built singleton reads emoji_map.txt from assets once, filling emojiMap (tag to
 * drawable name), emojis (entries whose drawable exists) and emojiLists (picker pages).
 * getExpressionString decodes the text, swaps tags with no map entry for their decoded inner text,
 * then lets dealExpression put an ImageSpan on each tag whose drawable resolves;
 * subExpressionString does the same but stops after maxLength images. EMOJI_SIZE and
 * emptyEmpjiKeys are shared instance state that each call changes and restores or clears.
 */
package com.brireno.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.brireno.sample.R;
import com.brireno.sample.data.ChatEmoji;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.CR;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FileUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来处理表情
 */
public class FaceConversionUtil {

    private final static Logger LOG = Logger.getLogger(FaceConversionUtil.class);

    /**
     * 每一页表情的个数
     */
    public static int PAGE_SIZE = 20;

    /**
     * 每一页表情的列数
     */
    public static int COLUMN_NUM = 7;

    /**
     * Keys are whole tags, "[em]" plus the lowercased name plus "[/em]"; values are lowercased
     * drawable names. Lookups use the tag as written, so a tag with upper-case letters in its name
     * finds no entry.
     */
    private HashMap<String, String> emojiMap = new HashMap<String, String>();

    // 保存于内存中的表情列表
    private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();

    /**
     * Each page holds PAGE_SIZE entries, real ones first and then blanks, plus one delete entry,
     * so PAGE_SIZE + 1 in all.
     */
    private List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    /**
     * Built on the first getInstace call; later calls return the same object and ignore their
     * context.
     */
    private static FaceConversionUtil mFaceConversionUtil;

    private FaceConversionUtil(Context context) {
        getFileText(context);
    }

    /**
     * 获取单例，首次创建时解析表情资源文件
     */
    public static FaceConversionUtil getInstace(Context context) {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil(context);
            // Runs after the constructor and so overrides the field's initial 25. The cast makes
            // an Activity context a precondition of the first call only.
            mFaceConversionUtil.EMOJI_SIZE = DisplayUtils.getResolution((Activity)context)[0] >= 720 ? 25 : 26;
        }
        return mFaceConversionUtil;
    }

    /**
     * Side length handed to DisplayUtils.dip2px for every emoji bitmap, width and height alike;
     * the three-argument getExpressionString swaps it for one call.
     */
    private int EMOJI_SIZE = 25;

    /**
     * 得到一个SpanableString对象，通过传入的字符串, 并进行正则判断
     */
    public SpannableString getExpressionString(Context context, String str, int emoji_size) {
        SpannableString spannableString;
        try {
            // A '%' that starts no escape is escaped itself, so it decodes back to a '%'.
            str = URLDecoder.decode(str.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
            // Non-greedy and DOTALL: each tag ends at the first [/em] after its [em], and a name
            // may span line breaks.
            Pattern sinaPatten = Pattern.compile("\\[em\\](.*?)\\[/em\\]", Pattern.DOTALL);
            // Must be cleared here because dealNoneEmoji only ever adds to the list.
            emptyEmpjiKeys.clear();
            dealNoneEmoji(context, str, sinaPatten, 0);
            // Unmapped tags are replaced, all copies at once, by their inner text passed through
            // unicodeDecode; the same key may be listed twice, but after its first replace the
            // contains check fails. A short escape throws and lands in the catch below.
            if (emptyEmpjiKeys != null && emptyEmpjiKeys.size() > 0) {
                for (String key : emptyEmpjiKeys) {
                    if (str.contains(key)) {
                        String newKey = unicodeDecode(key.replace("[em]", "").replace("[/em]", ""));
                        str = str.replace(key, newKey);
                    }
                }
            }
            spannableString = new SpannableString(str);
            // The size holds for this call only; the shared EMOJI_SIZE is set back after it.
            int defaultSize = EMOJI_SIZE;
            EMOJI_SIZE = emoji_size;
            dealExpression(context, spannableString, sinaPatten, 0);
            EMOJI_SIZE = defaultSize;
        } catch (Exception e) {
            // On failure the returned text is str as far as it got, possibly already decoded, with
            // no spans.
            Log.e("dealExpression", e.getMessage());
            spannableString = new SpannableString(str);

        }
        return spannableString;
    }

    public SpannableString getExpressionString(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            // Escaped first because URLDecoder turns '+' into a space; written as %2B it decodes
            // back to '+'.
            str = str.replaceAll("[+]", "%2B");
            return getExpressionString(context, str, EMOJI_SIZE);
        }
        // Null or empty input gives an empty SpannableString without any decoding.
        return new SpannableString("");
    }

    public SpannableString getExpressionString(Context context, String str,
            SpannableString spannableString) {

        Pattern sinaPatten = Pattern.compile("\\[em\\](.*?)\\[/em\\]", Pattern.DOTALL);
        try {
            // Spans are added to the given spannable in place, with no decoding and the current
            // EMOJI_SIZE, and that same object is returned.
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串, 并进行正则判断
     * 
     * @param str 目标字符串
     * @param maxLength 可显示的最大个数
     */
    public SpannableString subExpressionString(Context context, TextView tv, String str,
            int maxLength) {
        SpannableString spannableString = new SpannableString(str);
        Pattern sinaPatten = Pattern.compile("\\[em\\](.*?)\\[/em\\]", Pattern.DOTALL);
        try {

            CustomSpannableString customSpannable = dealExpression(context, spannableString,
                    sinaPatten, 0, 0, maxLength);
            if (customSpannable != null) {
                // Appends to tv rather than replacing its text; the trailing "..." is added only
                // when the image limit cut the text short.
                tv.append(customSpannable.string);
                if (customSpannable.tooLong) {
                    tv.append("...");
                }
            }

        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 处理未添加进表情图的资源
     */
    private void dealNoneEmoji(Context context, String spannableString, Pattern patten, int start)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            // Each recursion starts a fresh matcher from index 0, so matches that begin before
            // start were handled by an outer call and are skipped.
            if (matcher.start() < start) {
                continue;
            }
            String value = emojiMap.get(key);
            if (TextUtils.isEmpty(value)) {
                // Only unmapped tags are collected; mapped tags whose drawable is missing are
                // skipped and stay as tags in the text.
                emptyEmpjiKeys.add(key);
                continue;
            }
            int resId = CR.getDrawableId(context, value);
            if (resId == 0) {
                continue;
            }
            int end = matcher.start() + key.length();
            // Each mapped tag with a drawable hands the rest of the scan to a recursive call and
            // the loop stops, so every tag is visited once and the depth grows by one per such
            // tag.
            if (end < spannableString.length()) {
                dealNoneEmoji(context, spannableString, patten, end);
            }
            break;
        }
    }

    /**
     * 生成以表情图显示的文本
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        // Null or empty text gives null, not an empty string.
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
        // One image covers the whole text, so none of the text itself is shown.
        bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.dip2px(context, EMOJI_SIZE),
                DisplayUtils.dip2px(context, EMOJI_SIZE), true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannable = new SpannableString(spannableString);
        spannable.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 用正则表达判断处理表情
     */
    private void dealExpression(Context context, SpannableString spannableString, Pattern patten,
            int start) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            String value = emojiMap.get(key);
            // Unmapped tags, and mapped tags whose drawable is not found (id 0), keep showing as
            // text.
            if (TextUtils.isEmpty(value)) {
                LOG.d("[Method:dealExpression] value is empty,  key == " + key);
                continue;
            }
            int resId = CR.getDrawableId(context, value);
            if (resId == 0) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.dip2px(context, EMOJI_SIZE),
                    DisplayUtils.dip2px(context, EMOJI_SIZE), true);
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            int end = matcher.start() + key.length();
            // The span covers the tag from [em] to [/em]; the text stays in the string and is only
            // drawn as the image.
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The rest of the string goes to a recursive call from end, and this loop stops; a tag
            // that ends the text needs no further call.
            if (end < spannableString.length()) {
                dealExpression(context, spannableString, patten, end);
            }
            break;
        }
    }

    /**
     * Result of the counting dealExpression: the spannable, plus whether text after the last
     * counted image was covered.
     */
    class CustomSpannableString {
        SpannableString string;
        boolean tooLong;

        public CustomSpannableString(SpannableString string, boolean tooLong) {
            this.string = string;
            this.tooLong = tooLong;
        }
    }

    /**
     * 用正则表达判断处理表情
     * 
     * @param curLength 当前已显示表情的个数
     */
    private CustomSpannableString dealExpression(Context context, SpannableString spannableString,
            Pattern patten, int start, int curLength, int maxLength) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            String value = "";
            // A missing key leaves value empty, so the tag is skipped like any other unmapped one.
            if (emojiMap.containsKey(key)) {
                value = emojiMap.get(key);
            }

            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int resId = CR.getDrawableId(context, value);
            if (resId == 0) {
                continue;
            }
            curLength++;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.dip2px(context, EMOJI_SIZE),
                    DisplayUtils.dip2px(context, EMOJI_SIZE), true);
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // curLength counts the images placed; tags shown as text do not count. Once it reaches
            // maxLength, the text after this tag, if any, is covered and tooLong is set.
            if (curLength >= maxLength && end < spannableString.length()) {
                // 用空图片遮住超出部分的文本
                ImageSpan img = new ImageSpan(context, (Bitmap) null);
                spannableString.setSpan(img, end, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // With maxLength 2 and "[em]a[/em][em]b[/em]xyz", both tags resolving, the second
                // image brings curLength to 2 with "xyz" left, so "xyz" is covered and tooLong is
                // true.
                return new CustomSpannableString(spannableString, true);
            }
            if (end < spannableString.length()) {
                // The count is passed down, so the limit holds over the whole string rather than
                // per call.
                return dealExpression(context, spannableString, patten, end, curLength, maxLength);
            }
            break;
        }
        // Reached when no later tag resolves to an image or the last image ends the text; nothing
        // is covered.
        return new CustomSpannableString(spannableString, false);
    }

    public List<List<ChatEmoji>> getLocalEmojiLists() {
        // Returns the list itself, filled once by ParseData; changing PAGE_SIZE later does not
        // rebuild the pages.
        return emojiLists;
    }

    /** 没有对应表情图的表情键 */
    private List<String> emptyEmpjiKeys = new ArrayList<String>();

    private void getFileText(Context context) {
        // Runs from the constructor, so the asset is read once for the singleton.
        List<String> lines = FileUtils.readStringListByLineFromAsset(context, "emoji_map.txt");
        ParseData(lines, context);
    }

    private void ParseData(List<String> lines, Context context) {

        // A null line list leaves all three collections empty, and getLocalEmojiLists then returns
        // an empty list.
        if (lines == null) {
            return;
        }

        // emojiMap is created with the field, so this test comes down to emptiness, which holds on
        // the first parse.
        if (emojiMap == null || emojiMap.isEmpty()) {
            try {

                int pageCount;

                for (String s : lines) {
                    // The name is the first field and the drawable name the third, and the second
                    // is not read. split drops trailing empty fields, so "smile==" yields one
                    // field and is skipped.
                    String[] fields = s.split("[=]");
                    if (fields.length < 3) {
                        continue;
                    }
                    String name = fields[0].toLowerCase();
                    String value = fields[2].toLowerCase();
                    name = "[em]" + name + "[/em]";
                    // A repeated name overwrites its map entry, while emojis gets one entry for
                    // each line whose drawable resolves.
                    emojiMap.put(name, value);

                    int resID = CR.getDrawableId(context, value);
                    if (resID != 0) {
                        ChatEmoji emojEentry = new ChatEmoji();
                        emojEentry.setId(resID);
                        emojEentry.setCharacter(name);
                        emojEentry.setFaceName(value);
                        emojis.add(emojEentry);
                    }
                }

                // Whole pages of PAGE_SIZE, the last one filled up with blanks: 45 emojis give 3
                // pages, 40 give 2.
                pageCount = (int)Math.ceil(emojis.size() / (double)PAGE_SIZE);

                for (int i = 0; i < pageCount; i++) {
                    emojiLists.add(getData(i));
                }
            } catch (Exception e) {
                // A failure part way keeps the entries and pages built up to that point.
                e.printStackTrace();
            }
        }
    }

    /**
     * 每页的数据
     */
    private List<ChatEmoji> getData(int page) {
        // page is below pageCount, so startIndex always lies inside the list and only endIndex
        // needs clamping.
        int startIndex = page * PAGE_SIZE;
        int endIndex = startIndex + PAGE_SIZE;

        if (endIndex > emojis.size()) {
            endIndex = emojis.size();
        }
        // 不够一页的用空白补全，末尾加删除按钮
        List<ChatEmoji> list = new ArrayList<ChatEmoji>();
        list.addAll(emojis.subList(startIndex, endIndex));
        if (list.size() < PAGE_SIZE) {
            for (int i = list.size(); i < PAGE_SIZE; i++) {
                ChatEmoji blankEmoji = new ChatEmoji();
                list.add(blankEmoji);
            }
        }
        // After padding the size is always PAGE_SIZE, so every page ends with the delete entry;
        // the last of 45 emojis' three pages holds 5 emojis, 15 blanks and the delete entry.
        if (list.size() == PAGE_SIZE) {
            ChatEmoji deleteEmoji = new ChatEmoji();
            deleteEmoji.setId(R.drawable.face_del_icon);
            list.add(deleteEmoji);
        }
        return list;
    }

    /**
     * 查出该信息中所有的表情，替换成文本
     */
    public String replaceEmoji(String contentText) {
        if (!TextUtils.isEmpty(contentText)) {
            // Every tag is replaced, whether or not it has an image. The matcher runs over the
            // original string, and replace swaps all copies of a tag at once, so a repeated tag
            // found again has nothing left to replace.
            Pattern sinaPatten = Pattern.compile("\\[em\\](.*?)\\[/em\\]", Pattern.DOTALL);
            Matcher matcher = sinaPatten.matcher(contentText);
            while (matcher.find()) {
                String key = matcher.group();
                contentText = contentText.replace(key, "[表情]");
            }
        }
        return contentText;
    }

    /**
     * 删除输入框中的表情或者文字
     */
    public void delEmojiFromEditText(EditText editText) {
        int start = 0, end;
        // Works from the selection start only; the selection end is not read.
        end = editText.getSelectionStart();
        String text = editText.getText().toString();
        // With the cursor right after "[/em]", the whole tag is removed at once. In
        // "ab[em]smile[/em]" with the cursor at 16, start is 2 and "ab" remains. end > 4 keeps the
        // substring start from going negative; with no "[em]" before it only one char goes.
        if (end > 4) {
            String endTag = text.substring(end - 5, end);
            if (TextUtils.equals("[/em]", endTag)) {
                start = text.lastIndexOf("[em]", end - 5);
                if (start >= 0 && start < end) {
                    editText.getText().delete(start, end);
                    return;
                }
            }
        }
        // At position 0 there is nothing to the left, so nothing is deleted.
        if (end > 0) {
            editText.getText().delete(end - 1, end);
        }

    }

    static public String unicodeDecode(String strText) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strText.length();) {
            char c = strText.charAt(i);

            // A backslash followed by 'u' must have four hex digits after it, which become one
            // char; fewer or non-hex digits throw. A final lone backslash and all other chars are
            // copied.
            if (c == '\\' && i + 1 != strText.length() && strText.charAt(i + 1) == 'u') {
                sb.append((char)Integer.parseInt(strText.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                ++i;
            }
        }
        return sb.toString();
    }

    static public String unicodeEncode(String strText) {

        int intAsc;
        String strHex;
        String strRet = "";
        for (int i = 0; i < strText.length(); i++) {
            intAsc = (int)strText.charAt(i);
            // Chars above 128 become a backslash, 'u' and four lower-case hex digits, while chars
            // up to and including 128 are copied; unicodeDecode reverses this. A char outside the
            // basic plane is two chars and so gives two escapes.
            if (intAsc > 128) {
                strHex = String.format("%04x", intAsc);
                strRet = strRet + "\\u" + strHex;
            } else {
                strRet = strRet + (char)intAsc;
            }
        }
        return strRet;
    }
}
