/*
 * Part of the stand-in for the vendor build of ijkplayer (tv.danmaku.ijk.media.player, not served by
 * any registry here). The real player learns its tracks by demuxing the stream; the stand-in decodes
 * nothing and reads them off the data source instead: where the source is an HLS playlist (an
 * http(s):// URL, a file: URI or a plain path), a video track from its first #EXT-X-STREAM-INF and
 * one audio track per #EXT-X-MEDIA:TYPE=AUDIO rendition, with its LANGUAGE and its codec in
 * ijkplayer's short names ("ac3" for AC-3, "eac3" for E-AC-3, "aac"), taken from the rendition
 * itself or from the CODECS of the variants that use its group. Other sources (udp://, rtp://, a
 * media file) give a video track only.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

final class SourceInfo {
    private static final int TIMEOUT_MS = 10000;
    private static final String NA = "N/A";
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(?:\"([^\"]*)\"|([^,]*))");

    final IjkTrackInfo[] tracks;
    // 0 when unknown or live (no #EXT-X-ENDLIST), as ijkplayer reports a live stream
    final long durationMs;
    // short name of the video codec, "N/A" when unknown
    final String videoCodec;

    private SourceInfo(IjkTrackInfo[] tracks, long durationMs, String videoCodec) {
        this.tracks = tracks;
        this.durationMs = durationMs;
        this.videoCodec = videoCodec;
    }

    /** Blocking (network or file): call it off the main thread. */
    static SourceInfo read(Uri uri, Map<String, String> headers) throws IOException {
        InputStream in = open(uri, headers);
        if (in == null)
            return parse(new ArrayList<String>());
        try {
            return parse(readPlaylist(in));
        } finally {
            in.close();
        }
    }

    private static InputStream open(Uri uri, Map<String, String> headers) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet())
                    connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        if (scheme == null || "file".equalsIgnoreCase(scheme))
            return new FileInputStream(uri.getPath());
        // a stream the stand-in cannot read (udp://, rtp://, ...)
        return null;
    }

    /** The playlist's lines, or none when the source is not a playlist (only its head is read then). */
    private static List<String> readPlaylist(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedInputStream buffered = new BufferedInputStream(in);
        byte[] head = new byte[10];
        buffered.mark(head.length);
        int n = 0;
        while (n < head.length) {
            int r = buffered.read(head, n, head.length - n);
            if (r < 0)
                break;
            n += r;
        }
        String start = new String(head, 0, n, StandardCharsets.UTF_8);
        if (start.startsWith("\uFEFF"))
            start = start.substring(1);
        if (!start.startsWith("#EXTM3U"))
            return lines;
        buffered.reset();
        BufferedReader reader = new BufferedReader(new InputStreamReader(buffered, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null)
            lines.add(line.replace("\uFEFF", "").trim());
        return lines;
    }

    private static SourceInfo parse(List<String> lines) {
        List<String> renditionLines = new ArrayList<>();
        List<Map<String, String>> renditions = new ArrayList<>();
        List<Map<String, String>> variants = new ArrayList<>();
        double seconds = 0;
        boolean endList = false;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = attributes(line.substring("#EXT-X-MEDIA:".length()));
                if ("AUDIO".equals(attributes.get("TYPE"))) {
                    renditionLines.add(line);
                    renditions.add(attributes);
                }
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                variants.add(attributes(line.substring("#EXT-X-STREAM-INF:".length())));
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
                } catch (NumberFormatException ignored) {
                }
            } else if (line.equals("#EXT-X-ENDLIST")) {
                endList = true;
            }
        }

        List<IjkTrackInfo> tracks = new ArrayList<>();
        String videoCodec = NA;
        String resolution = NA;
        if (!variants.isEmpty()) {
            Map<String, String> first = variants.get(0);
            for (String codec : codecs(first)) {
                String name = videoCodecName(codec);
                if (name != null) {
                    videoCodec = name;
                    break;
                }
            }
            String size = first.get("RESOLUTION");
            if (size != null && size.indexOf('x') > 0)
                resolution = size.replace("x", " x ");
        }
        tracks.add(new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, null,
                "VIDEO, " + videoCodec + ", " + NA + ", " + resolution));

        for (int i = 0; i < renditions.size(); i++) {
            Map<String, String> rendition = renditions.get(i);
            String codec = audioCodecSaidBy(renditionLines.get(i));
            if (codec == null)
                codec = audioCodecOfGroup(rendition.get("GROUP-ID"), variants);
            tracks.add(new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, rendition.get("LANGUAGE"),
                    "AUDIO, " + (codec != null ? codec : NA) + ", " + NA + ", " + NA));
        }
        if (renditions.isEmpty()) {
            // audio muxed into the variant: one track, language unknown
            for (Map<String, String> variant : variants) {
                String codec = firstAudioCodec(variant);
                if (codec != null) {
                    tracks.add(new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, null,
                            "AUDIO, " + codec + ", " + NA + ", " + NA));
                    break;
                }
            }
        }
        long durationMs = endList ? Math.round(seconds * 1000) : 0;
        return new SourceInfo(tracks.toArray(new IjkTrackInfo[0]), durationMs, videoCodec);
    }

    private static Map<String, String> attributes(String list) {
        Map<String, String> attributes = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(list);
        while (m.find())
            attributes.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3).trim());
        return attributes;
    }

    private static String[] codecs(Map<String, String> variant) {
        String codecs = variant.get("CODECS");
        return codecs == null ? new String[0] : codecs.split(",");
    }

    /** Where the rendition line itself names Dolby audio (a CODECS, NAME or GROUP-ID saying so). */
    private static String audioCodecSaidBy(String renditionLine) {
        String s = renditionLine.toLowerCase(Locale.US);
        if (s.contains("ec-3") || s.contains("eac3"))
            return "eac3";
        if (s.contains("ac-3") || s.contains("ac3"))
            return "ac3";
        return null;
    }

    private static String audioCodecOfGroup(String groupId, List<Map<String, String>> variants) {
        if (groupId == null)
            return null;
        for (Map<String, String> variant : variants) {
            if (groupId.equals(variant.get("AUDIO"))) {
                String codec = firstAudioCodec(variant);
                if (codec != null)
                    return codec;
            }
        }
        return null;
    }

    private static String firstAudioCodec(Map<String, String> variant) {
        for (String codec : codecs(variant)) {
            String name = audioCodecName(codec);
            if (name != null)
                return name;
        }
        return null;
    }

    private static String audioCodecName(String codec) {
        String c = codec.trim().toLowerCase(Locale.US);
        if (c.startsWith("ec-3") || c.equals("mp4a.a6"))
            return "eac3";
        if (c.startsWith("ac-3") || c.equals("mp4a.a5"))
            return "ac3";
        if (c.startsWith("mp4a"))
            return "aac";
        return null;
    }

    private static String videoCodecName(String codec) {
        String c = codec.trim().toLowerCase(Locale.US);
        if (c.startsWith("avc1") || c.startsWith("avc3"))
            return "h264";
        if (c.startsWith("hvc1") || c.startsWith("hev1"))
            return "hevc";
        return null;
    }
}
