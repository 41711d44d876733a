/*
 * Builds a 0x80 0x0A command whose payload is the text encoded with the platform default charset.
 */
package bluetooth.command;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 800A 命令
 */
public class TextCommand extends BaseCommand {

    TextCommand(String text) {
        super((byte) 0x80, (byte) 0x0A);
        appendText(text);
    }

    public void appendText(String str) {
        // A null or empty string, including one from a builder whose setText was never called,
        // leaves only the header.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        for (byte b: str.getBytes()) {
            addByte(b);
        }
    }

    public static class TextBuilder  {
        private String text;

        public TextBuilder setText(@NonNull String text) {
            this.text = text;
            return this;
        }

        public BaseCommand build() {
            return new TextCommand(text);
        }
    }
}
