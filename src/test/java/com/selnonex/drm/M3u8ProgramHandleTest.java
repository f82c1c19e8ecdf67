/*
 * Checks M3u8ProgramHandle against playlists built in the test, using a JDK HttpServer on a free
 * loopback port that serves only the 16-byte key at /live/key.bin. The load helper starts a new
 * session, ties the remote playlist URL to it through LocalPlayUrl, fetches that session's handle
 * from ProgramManager and has the handle rewrite the playlist into local proxy URLs. It also keeps
 * the playlist's local URL in localPlaylist. The fetchSegment helper then asks that same handle
 * for a segment URL's key info and path info, and runs that path's decrypter over the given bytes.
 * Every test therefore calls load before fetchSegment, and each test gets its own server and
 * session.
 */
package com.selnonex.drm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnonex.util.UrlUtil;
import com.sun.net.httpserver.HttpServer;
import com.teltavik.supertv.mediasdk.drm.IMediaPlayerProxy;
import java.net.InetSocketAddress;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local HLS proxy's playlist handle: rewriting, AES-128 segments, IPTV-AES licences. */
@RunWith(RobolectricTestRunner.class)
public class M3u8ProgramHandleTest {

    /**
     * Sixteen bytes, which is the AES-128 key size; these are the bytes served as the key file.
     */
    private static final byte[] KEY = "test-made-key-16".getBytes();
    private static final String PROXY = "127.0.0.1:8089"; // the local proxy's host as URLs name it
    private HttpServer server;
    private String origin;
    private M3u8ProgramHandle handle;
    private String localPlaylist; // the playlist's local URL, which the player resolves its lines against

    @Before
    public void serveKey() throws Exception {
        // Port 0 lets the system pick any free port, and origin records the one it picked.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live/key.bin", ex -> {
            ex.sendResponseHeaders(200, KEY.length);
            ex.getResponseBody().write(KEY);
            ex.close();
        });
        server.start();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** No IV attribute: each segment's IV is its media sequence number (HLS). */
    private String playlist(String method) {
        // There is a single segment, seg7.ts, at sequence 7, given as an absolute URL on the test
        // server; the key URI is relative to the playlist.
        return "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXT-X-KEY:METHOD=" + method + ",URI=\"key.bin\"\n"
                + "#EXTINF:10.0,\n" + origin + "/live/seg7.ts\n";
    }

    /** As the proxy does: a new session's handle rewrites the fetched playlist. */
    private Result<String> load(String playlist) {
        long session = ProgramManager.nextSessionNo();
        String remote = origin + "/live/index.m3u8";
        // The object is constructed only for its side effects and is not kept.
        new LocalPlayUrl(session, 1, remote);
        handle = ProgramManager.getM3u8ProgramHandle(session);
        localPlaylist = UrlUtil.buildHttpUrl(session, PROXY, 1, remote, false);
        return handle.getClearContent(localPlaylist,
                playlist.getBytes(), remote, PROXY, 1);
    }

    /** As the proxy does for the player's request of the rewritten playlist's segment. */
    private Result<byte[]> fetchSegment(Result<String> rewritten, byte[] data) {
        // The rewritten playlist uses CRLF line endings, and its last line is the segment URL.
        String[] lines = rewritten.data.split("\r\n");
        return fetchSegment(lines[lines.length - 1], data);
    }

    private Result<byte[]> fetchSegment(String url, byte[] data) {
        // Both the IV and the decrypter come from what the handle recorded for this URL when it
        // rewrote the playlist.
        DecryptKey key = handle.getKeyInfo(url);
        return handle.findPathInfo(url).decrypter.decrypt(key.getIv(), data, data.length);
    }

    @Test
    public void aes128PlaylistComesBackWithLocalUrlsAndNoKey() {
        Result<String> r = load(playlist("AES-128"));
        assertEquals(0, r.result);
        // The player is not given the key line.
        assertFalse(r.data.contains("#EXT-X-KEY"));
        // Segment URLs point at the proxy host, and their path carries the index 1, the scheme and
        // the origin's host:port.
        assertTrue(r.data.contains("\r\nhttp://" + PROXY + "/"));
        assertTrue(r.data.contains("/1/http/127.0.0.1:" + server.getAddress().getPort() + "/live/seg7.ts"));
    }

    /** Each segment line, absolute, relative or root-relative, gets its own sequence-number IV. */
    @Test
    public void aes128SegmentsComeBackClear() throws Exception {
        // seg8.ts is relative and /live/seg9.ts is root-relative, so both resolve under the
        // origin's /live/ path.
        Result<String> r = load(playlist("AES-128") + "#EXTINF:10.0,\nseg8.ts\n#EXTINF:10.0,\n/live/seg9.ts\n");
        String[] lines = r.data.split("\r\n");
        for (int sequence = 7; sequence <= 9; sequence++) {
            byte[] plain = ("G...TS packets of segment " + sequence).getBytes();
            byte[] iv = new byte[16];
            // Only the last byte is set: the sequence numbers 7 to 9 fit in one byte, and the HLS
            // IV is the sequence number as a 128-bit big-endian value, so the other 15 bytes stay
            // zero.
            iv[15] = (byte) sequence;
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            // Each segment line sits right below its EXTINF line, so segment 9 is the last line,
            // segment 8 is two lines above it and segment 7 four above; the URL is resolved
            // against the local playlist URL, as the player would resolve it.
            String url = UrlUtil.resolveUrl(localPlaylist, lines[lines.length - 1 - 2 * (9 - sequence)]);
            Result<byte[]> clear = fetchSegment(url, c.doFinal(plain));
            assertEquals(0, clear.result);
            assertArrayEquals(plain, clear.data);
        }
    }

    @Test
    public void iptvAesSegmentGetsTheRefusedLicence() {
        // 188 bytes is the size of one TS packet; the expected error does not depend on what the
        // bytes contain.
        Result<byte[]> r = fetchSegment(load(playlist("IPTV-AES")), new byte[188]);
        assertEquals(IMediaPlayerProxy.ERR_DRM_NOENTITLE, r.result);
    }
}
