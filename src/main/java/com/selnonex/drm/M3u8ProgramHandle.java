/*
 * Rewrites HLS playlists for one playback session so that every media URI points at the local
 * proxy, and keeps what the proxy later needs to decrypt segments. getClearContent parses each
 * fetched playlist and stores it in a per-URL history of up to ten versions. When the playlist's
 * keys call for it, it also creates a TsDecrypter for that playlist URL, and it returns the
 * rewritten text without key tags. getKeyInfo and findPathInfo serve later segment requests: the
 * first finds the segment in the newest stored playlists and yields its method and IV, and the
 * second maps a proxied segment URL back to its playlist and that playlist's decrypter. The public
 * methods synchronize on the instance because they share the two maps.
 */
package com.selnonex.drm;

import com.selnonex.m3u8.EncryptionInfo;
import com.selnonex.m3u8.Playlist;
import com.selnonex.m3u8.SegmentInfo;
import com.selnonex.util.DrmLog;
import com.selnonex.util.UrlUtil;
import com.teltavik.supertv.mediasdk.drm.IMediaPlayerProxy;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class M3u8ProgramHandle implements M3u8Decryptor{

	private String TAG = "MM3U8Impl3";
	/**
	 * Session number put into every rewritten segment URL; it is -1 only until the constructor
	 * sets it.
	 */
	private long mSessionNo = -1;
	/**
	 * Last result returned by the public getClearContent, overwritten on each call except on the
	 * outer exception path.
	 */
	private Result<String> localresult;
	/**
	 * Starts as ERR_DRMCLIENT_INVALID; the AES-128 branch reuses it as ret only when it holds some
	 * other nonzero code.
	 */
	private int tempresult = IMediaPlayerProxy.ERR_DRMCLIENT_INVALID;
	/**
	 * Maps each playlist URL to its parsed versions, oldest first, capped at ten; findKeyInfo
	 * reads only the last entry, while findM3u8Path scans every entry newest first.
	 */
	Map<String,LinkedList<Playlist> > m3u8Playurls = new HashMap<String,LinkedList<Playlist> >();
	/**
	 * Holds one decrypter per playlist URL; getClearContent creates it at most once per URL until
	 * release clears the map.
	 */
	Map<String,TsDecrypter >tsDecrypterMap = new HashMap<String,TsDecrypter >();
	/**
	 * Holds the list touched by the latest getClearContent call, so it is only meaningful inside
	 * that synchronized call.
	 */
	LinkedList playlistslinked;
	public M3u8ProgramHandle(long sessionno) {
		mSessionNo = sessionno;
	}
	
	/**
	 * Rewrites the playlist for the proxy: blank lines and #EXT-X-KEY tags are dropped, other tags
	 * are kept as they are, and each URI line is wrapped by buildHttpUrl with this session, host
	 * and play id. A nonzero ret short-circuits to a result with that code and no text. Each kept
	 * line ends in CRLF, the last one included.
	 */
	private Result<String> getClearContent(int ret, String baseUrl, String content, String serverHost, long localPlayID){
		if(0  != ret){
			DrmLog.error(TAG, "------------ getClearContent 999 ------------" + "ret=+" + ret);
			return new Result<String>(ret, null);
		}
		
	    StringBuffer filecontent = new StringBuffer();
		StringReader reader = new StringReader(content);
		Scanner scanner = new Scanner(reader);
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine().trim();
			if (line.length() > 0 && !line.startsWith("#EXT-X-KEY")) {
				if (!line.startsWith("#")) {
					// Root-relative URIs are first resolved against baseUrl so the wrapped URL
					// carries a full address; all other URI lines are wrapped unchanged, relative
					// or not.
					if (line.startsWith("/")) {
						String host = UrlUtil.resolveUrl(baseUrl, line);
						line = UrlUtil.buildHttpUrl(mSessionNo ,
								serverHost, localPlayID,
								host, false);
					} else {
						line = UrlUtil.buildHttpUrl(mSessionNo ,
								serverHost, localPlayID,
								line, false);
					}
				}
				filecontent.append(line + "\r\n");		
			}
		}
		filecontent.substring(0, filecontent.length() - 2);
		return new Result<String>(ret, filecontent.toString());
	}
    /**
     * Looks up the segment info for a path, first relative to each playlist's directory, then by its rebased form.
     * */
    private final SegmentInfo findKeyInfo(String uri, Integer sequence) {
    	DrmLog.debug(TAG,"------------ getKeyInfo " + "filePathName =" + uri);
    	String filePathName = uri;
    	SegmentInfo segment = null;
    	// Only the newest playlist per URL is searched, and the first URL in HashMap iteration
    	// order that matches wins; segment is reset on each pass, so a miss everywhere returns
    	// null.
    	for(String urlName:m3u8Playurls.keySet()){
        	LinkedList  linkedlist = m3u8Playurls.get(urlName);
    		Playlist mPlaylist = (Playlist)linkedlist.getLast();
    		String playlistDir = urlName.substring(0, urlName.lastIndexOf('/') + 1 );
    	    String filePath ="";
    	    segment = null;
    		if (filePathName.startsWith(playlistDir)) {
    			filePath = filePathName.substring(playlistDir.length());
    			segment = mPlaylist.getSegmentMap().get(filePath);
    		}
    		if(null == segment){
    			filePath = UrlUtil.rebaseUrl(filePathName);
        		segment = mPlaylist.getSegmentMap().get(filePath);
    		}
    		DrmLog.debug(TAG,"------------ getKeyInfo " + "uri =["+filePath+"]");
    		if(segment != null){
            	DrmLog.debug(TAG,"------------ getKeyInfo 222 -----sequence["+segment.getSequence() +"]-------getURI=" + segment.getUri() + " isEncrypted="+segment.isEncrypted());
    			return segment;
    		}
    	}
    	return segment;
    }
	/**
	 * Classifies by the first key tag's method only: AES-128 stays AES-128, while IPTV-AES,
	 * SM4-CBC and NONE all map to IPTV-AES; anything else is unknown, which getClearContent
	 * rejects. Callers must ensure the list is non-empty, since get(0) throws otherwise.
	 */
	private String getEncryptionType(Playlist mPlaylist){
		String type = "";	
		if("IPTV-AES".equals((mPlaylist.getEncryptionInfos().get(0)).getMethod())){
			type = "IPTV-AES";
		}else if("AES-128".equals((mPlaylist.getEncryptionInfos().get(0)).getMethod())){
			type = "AES-128";
		}else if("SM4-CBC".equals((mPlaylist.getEncryptionInfos().get(0)).getMethod())){
			type = "IPTV-AES";
		}else if("NONE".equals((mPlaylist.getEncryptionInfos().get(0)).getMethod())){
			type = "IPTV-AES";
		}else
			type = "unknown";
		return type;
	}
	
	/**
     * Returns the playlist's segments as an array, or null if the playlist has no segment list.
     */
	private SegmentInfo[] getKeyArray(Playlist mPlaylist){
		if(mPlaylist.getSegments() == null){
			return null;
		}
		List<SegmentInfo> keyElement = mPlaylist.getSegments();
		SegmentInfo[] keyArrays = new SegmentInfo[keyElement.size()];        	
		keyElement.toArray(keyArrays);
		return keyArrays;
	}

	/**
	 * Parsing failures and any other exception return code 0 with null text, the same code as
	 * success, so callers must also check the text. AES-128 playlists can fail with the code of
	 * the trial decrypt; an unknown method fails with ERR_DRMCLIENT_NOTSUPPORT_ALGO.
	 */
	@Override
	public synchronized Result<String> getClearContent(String mainUrl, byte[] rawContent, String serverurl, String serverHost,long localPlayID) {
		try {
			DrmLog.debug(TAG,"-----------getClearContent 000 ---------------" + " filePathName=" + mainUrl);
			// Decoded with the platform default charset.
			String content = new String(rawContent);
			DrmLog.info(TAG,"------------ getClearContent 222 "+ "content.length=" + content.length());
			DrmLog.verbose(TAG,"m3u8 content is " + content);
			Playlist playlist = null;
			try{
			 playlist = Playlist.parse(content);
			 playlistslinked = m3u8Playurls.get(mainUrl);
			  if(playlistslinked == null){
				  playlistslinked = new LinkedList();
			  }else{
				  // The oldest version is dropped before adding, so at most ten are kept per URL;
				  // older versions still let findM3u8Path match segments that the newest no longer
				  // lists.
				  if(playlistslinked.size() >= 10){
					  playlistslinked.removeFirst();
				  }
			  }
			  playlistslinked.add(playlist);
			  m3u8Playurls.put(mainUrl,playlistslinked);
			  DrmLog.info(TAG,"------------ getClearContent 333 "+"------------,LinkedListPlaylistSize:"+playlistslinked.size());
			}catch (Exception e) {
				e.printStackTrace();
				DrmLog.error(TAG,"m3u8 catch exception: " + e.getMessage());
				localresult = new Result<String>(0, null);
				return  localresult;
			}
			int encryptionNum = playlist.getEncryptionInfos().size();
			if(playlist.getEncryptionInfos() != null && encryptionNum != 0 && "AES-128".equals(getEncryptionType(playlist))){ 
				DrmLog.info(TAG,"keyUrl Encryption AES-128 enter");
				int ret = 0;
				if(tempresult!= 0 && tempresult!= IMediaPlayerProxy.ERR_DRMCLIENT_INVALID ){
					ret = tempresult;
				}else if(tsDecrypterMap.get(mainUrl) == null) {
					for (EncryptionInfo keyinfo : playlist.getEncryptionInfos()) {
						String url = UrlUtil.resolveUrl(serverurl, keyinfo.getUri());
						// Without an IV attribute each segment's IV comes from getKeyInfo; the
						// AES-128 key is 16 bytes.
						TsDecrypter tsDecrypter = new TsDecrypter(keyinfo.getMethod(),
								keyinfo.getIv() != null ? keyinfo.getIv() : new byte[16],
								16, 
								url);
						// When the tag has an IV, decrypt rebuilds the native context with it;
						// either way the trial decrypt of 16 zero bytes reports the native error
						// code as ret. The decrypter is stored whatever ret is.
						Result<byte[]> result = tsDecrypter.decrypt(keyinfo.getIv(), new byte[16], 16);
						ret = result.result;
						tsDecrypterMap.put(mainUrl, tsDecrypter);
						break;
					}
				}
				DrmLog.info(TAG,"keyUrl Encryption AES-128 exit" + ", ret = " + ret);
				localresult = getClearContent(ret, serverurl, content, serverHost, localPlayID);
				return localresult;
			}else if(playlist.getEncryptionInfos() != null && playlist.getEncryptionInfos().size() != 0 && !"IPTV-AES".equals(getEncryptionType(playlist))){
				DrmLog.warn(TAG,"keyUrl Encryption no support algorithm" + ", ret = " + IMediaPlayerProxy.ERR_DRMCLIENT_NOTSUPPORT_ALGO);
				localresult = new Result<String>(IMediaPlayerProxy.ERR_DRMCLIENT_NOTSUPPORT_ALGO, null);
				return localresult;
			}else {
				DrmLog.info(TAG,"keyUrl Encryption none or IPTV-AES enter");
				SegmentInfo[] segmentElement = getKeyArray(playlist);
				if(segmentElement == null || segmentElement.length == 0 ) {
					DrmLog.warn(TAG,"keyUrl Encryption none or IPTV-AES" + ", element = null");
				}else {
					// The first segment alone decides whether an IPTV-AES decrypter is needed; its
					// server host and service id come from the third segment and the parsed id of
					// mainUrl.
					boolean hasKey =  segmentElement[0].hasKey();
					if(hasKey && tsDecrypterMap.get(mainUrl) == null){
						TsDecrypter tsDecrypter = new TsDecrypter("IPTV-AES",
												mSessionNo, UrlUtil.getThirdSegment(mainUrl), UrlUtil.parseIdFromPath(mainUrl));
						tsDecrypterMap.put(mainUrl, tsDecrypter);
					}
				}
				int ret = 0;
				// ret is 0 here, so IPTV-AES and clear playlists always get rewritten text.
				localresult = getClearContent(ret, serverurl, content, serverHost, localPlayID);
				return localresult;
			}	
		} catch (Exception e) {
		    	DrmLog.error(TAG,"Exception: " + e);
		    	e.printStackTrace();
		    	return new Result<String>(0, null);
		}
	}
	
	/**
	 * Returns null when no playlist is stored, when the segment is not found, or when it is not
	 * encrypted. The nested synchronized block re-enters the same monitor, which Java allows
	 * without blocking.
	 */
	@Override
	public DecryptKey getKeyInfo(String filePathName) {
		synchronized (this){
			DrmLog.debug(TAG,"------------ getKeyInfo 111 " + "------------"+filePathName);	
			synchronized (this){
				if(m3u8Playurls.size() > 0){
						Integer sequence = 0;
						final SegmentInfo segment = findKeyInfo(filePathName,sequence);
							if(segment == null){
								return null;
							}
							if(segment.isEncrypted() == false){
								//Encryption NONE
								DrmLog.info(TAG,"------------ getKeyInfo 222 "+"not encrypted");
								return null;
							}
							// The anonymous DecryptKey reads segment and mediaSequence only when
							// called, so both must be effectively final.
							final int mediaSequence = segment.getSequence();
							if(segment != null){
								DrmLog.info(TAG,"------------ getKeyInfo 333 " + "------------ getEncryptionInfo=" + segment.getEncryptionInfo());
								DecryptKey keys = new DecryptKey(){
							        @Override
							        public byte[] getIv() {
										// With no explicit IV, the IV is the 32-bit media sequence
										// number in big-endian order in bytes 12 to 15, zeros
										// elsewhere. For example, 258 gives 00 00 01 02 in bytes 12
										// to 15.
										if(segment.getEncryptionInfo().getIv() == null){
											byte[] iv = new byte[16];
											Arrays.fill(iv, (byte) 0);
											
											iv[0xf] = (byte) (mediaSequence & 0xff);
											iv[0xe] = (byte) ((mediaSequence >> 8) & 0xff);
											iv[0xd] = (byte) ((mediaSequence >> 16) & 0xff);
											iv[0xc] = (byte) ((mediaSequence >> 24) & 0xff);
							        		return iv;
										}else{
											return segment.getEncryptionInfo().getIv();
										}
							        }
							        @Override
							        public String getMethod() {
							            return segment.getEncryptionInfo().getMethod();
							        }
							    };
								return keys;
							}
							return null;
				}
			}
			return null;
		}
	}
	/**
	 * Frees every decrypter's native context and empties the map; stored playlists remain, so a
	 * later getClearContent for the same URL builds a new decrypter.
	 */
	public synchronized void release() {
		for(Map.Entry<String, TsDecrypter> entry : tsDecrypterMap.entrySet()){
			if (entry.getValue() != null) {
	        	DrmLog.debug(TAG, "mTsDecrypterMap release key =" + entry.getKey()); 
	        	entry.getValue().release();
	        }
		}
		DrmLog.info(TAG, "before clear,mTsDecrypterMap.size="+ tsDecrypterMap.size());
		tsDecrypterMap.clear();
		DrmLog.info(TAG, "after clear,mTsDecrypterMap.size="+ tsDecrypterMap.size());
	}
	/**
	 * The attached decrypter is null when getClearContent made none for that playlist URL, for
	 * example for a playlist whose first segment has no key.
	 */
	@Override
	public  synchronized PathInfo findPathInfo(String tsPath) {
		DrmLog.debug(TAG, "m3u8 object TsDecrypter num:" + tsDecrypterMap.size());
		PathInfo minfo = findM3u8Path(tsPath);
	 	if(minfo == null)
	 		return null;
	 	minfo.setDecrypter(tsDecrypterMap.get(minfo.playlistPath));
		return minfo;
	}
	/**
	 * Holds what findM3u8Path matched: the playlist URL listing the segment, the matched version's
	 * id and encrypted flag, and the decrypter set afterwards.
	 */
	class PathInfo{
		int playlistId;
		String playlistPath;
		boolean encrypted;
		TsDecrypter decrypter;
		PathInfo(String path, int id,boolean e){
			playlistId = id;
			playlistPath = path;
			encrypted = e;
		}
		void setDecrypter(TsDecrypter d){
			decrypter = d;
		}
	}
	/**
	 * Linear search under the instance lock: every segment key of every stored version, newest
	 * first, is rebuilt into a proxied URL and compared exactly with tsPath. A match therefore
	 * needs the same session, host and id parts. Long.parseLong throws NumberFormatException if
	 * the fourth segment is not a decimal number.
	 */
	public synchronized PathInfo findM3u8Path(String tsPath){
		for(String m3u8Url:m3u8Playurls.keySet()){
			LinkedList  linkedlist = m3u8Playurls.get(m3u8Url);
			for(int j = linkedlist.size() -1 ; j>= 0 ;j--){
				Playlist mPlaylist = (Playlist)linkedlist.get(j);
				DrmLog.error(TAG,"findm3u8Path in mLinkedplayList"+" index:"+j +"    size:"+linkedlist.size());
				for(String key : mPlaylist.getSegmentMap().keySet()){
					String localhost = UrlUtil.buildHttpUrl(Long.parseLong(UrlUtil.getFourthSegment(m3u8Url)), 
							UrlUtil.getThirdSegment(m3u8Url),
							UrlUtil.parseIdFromPath(m3u8Url),
							UrlUtil.resolveUrl(UrlUtil.rebaseUrl(m3u8Url),key), 
							false);
					if(tsPath.equals( localhost )){
						DrmLog.debug(TAG,
								"findm3u8Path use:" +m3u8Url +
								" TSPath:" + tsPath +
								" localHost:" + localhost);
						return new PathInfo(m3u8Url,mPlaylist.getId(),mPlaylist.isEncrypted());
					}
				}
			}
		}
		
		DrmLog.debug(TAG, "findm3u8Path failed tsPath:"+tsPath);
		return null;
	}
}
