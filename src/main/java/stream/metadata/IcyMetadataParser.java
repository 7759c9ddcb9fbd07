/*
 * Decodes an ICY metadata block into a MediaInfo holding one IcyTrack. parse tries UTF-8 first and
 * falls back to Latin-1 on a decoding error. Between attempts it rewinds the buffer and resets
 * each decoder, so the retry and the later raw copy both start at position zero. The raw bytes are
 * kept in every result, and title and URL stay null when neither charset decodes.
 */
package stream.metadata;

import charset.IcyCharsets;

import parser.MetadataParser;

import text.KeyUtils;

import media.MediaInfo;
import media.MediaTrack;
import media.MetadataSource;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser extends MetadataParser {
    /**
     * The lazy groups match key='value'; pairs, so a value ends at the first "';" and a final pair
     * without the semicolon is not matched.
     */
    public static final Pattern ICY_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);
    /**
     * Both decoders belong to the instance and are reset after every call, so each parse starts
     * from a fresh decoder state.
     */
    public final CharsetDecoder utf8Decoder = IcyCharsets.UTF_8.newDecoder();
    public final CharsetDecoder fallbackDecoder = IcyCharsets.LATIN_1.newDecoder();

    @Override
    public final MediaInfo parse(MetadataSource source, ByteBuffer meta) {
        String parsed = null;
        try {
            parsed = utf8Decoder.decode(meta).toString();
        } catch (CharacterCodingException e) {
            utf8Decoder.reset();
            meta.rewind();
            try {
                parsed = fallbackDecoder.decode(meta).toString();
            } catch (CharacterCodingException e2) {
                fallbackDecoder.reset();
                meta.rewind();
            } finally {
                fallbackDecoder.reset();
                meta.rewind();
            }
        } finally {
            utf8Decoder.reset();
            meta.rewind();
        }

        // Because of the rewinds, this copies the whole block from position 0 up to the limit,
        // whichever decoding path ran.
        byte[] rawData = new byte[meta.limit()];
        meta.get(rawData);

        if (parsed == null) {
            return new MediaInfo(new MediaTrack[] {new IcyTrack(rawData, null, null)});
        }

        Matcher m = ICY_PATTERN.matcher(parsed);
        String artist = null;
        String artistUrl = null;
        // Each search resumes where the last match ended. Keys are compared after
        // KeyUtils.normalizeKey, and a later StreamTitle or StreamUrl pair overwrites an earlier
        // one.
        for (int offset = 0; m.find(offset); offset = m.end()) {
            String value = m.group(1);
            if (value == null) continue;
            switch (KeyUtils.normalizeKey(value)) {
                case "streamtitle":
                    artist = m.group(2);
                    break;
                case "streamurl":
                    artistUrl = m.group(2);
                    break;
            }
        }
       return new MediaInfo(new MediaTrack[] {new IcyTrack(rawData, artist, artistUrl)});
    }
}
