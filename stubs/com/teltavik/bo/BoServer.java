/*
 * Stand-in for the back-office (BO) server that the app reaches under BOIP + "/orange" (the real
 * one can't be had). It answers only the endpoints the app calls, computed from a JSON data file
 * (see stubs/bo/sample.json): categories, channels with their playback detail, programmes with
 * times. Favourites are kept in memory. getPayQrCode is a billing stand-in: it draws a QR code of a
 * pay link, and nothing ever becomes paid.
 */
package com.teltavik.bo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.teltavik.supertv.indiatv.utlis.AndroidDes3Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Serves the app's requests from static state that start fills after stopping any earlier server:
 * the parsed data file, its folder for relative paths, an emptied favourites set and a loopback
 * port the system picks. handle names the endpoint by the last path segment and merges the query
 * with a form-encoded POST body, whose values win on a repeated key. An unknown name gives 404,
 * and a RuntimeException, e.g. parseLong of a missing programType, gives 500. Replies are JSON
 * {flag, data}, with data left out when null. Schedules come from airings, which repeats daily
 * programmes over the day before, the day and the day after.
 */
public class BoServer {

    private static final int FLAG_OK = 10000;
    // codes of the app's ToastUtil
    private static final int FLAG_WITHOUT_THIS_DATA = 18002;
    private static final int FLAG_NO_PROGRAM = 18004;

    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static HttpServer server;
    private static Data data;
    private static File dataDir;
    private static final Set<Long> collection = Collections.synchronizedSet(new HashSet<Long>());
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** The data file's shape. */
    static class Data {
        List<Category> categories;
        List<Channel> channels;
        List<String> boxes;     // serial numbers the billing knows
        String payLink;         // pay page; cascode and serialnumber are appended
    }

    static class Category {
        int type;
        String title;
    }

    static class Channel {
        long programId;
        String customNo;
        String title;
        String description;
        String poster;
        String advertisement;
        List<Integer> types;
        String playAddress;     // relative: to the data file's folder
        String contentId;
        int videoType;
        long analyzeduration;
        long probesize;
        String tserverUrl;      // plain DRM server address; sent 3DES-encoded
        String udpServerAddr;
        String udpServerPort;
        List<Programme> programmes;
    }

    /** beginTime/endTime: "HH:mm" (every day) or "yyyy-MM-dd HH:mm"; an end not after the begin is on the next day. */
    static class Programme {
        String beginTime;
        String endTime;
        String title;
        String description;
        String advertisement;
    }

    /** One airing of a programme. */
    static class Airing {
        Channel channel;
        Programme programme;
        LocalDateTime begin;
        LocalDateTime end;
    }

    /**
     * Starts the server with the given data file on a free port of 127.0.0.1.
     *
     * @return the base URL the app takes as BOIP (it appends "/orange")
     */
    public static synchronized String start(File dataFile) throws IOException {
        stop();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        collection.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/orange/th/app/", BoServer::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    params.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            Object answer = answer(name, params);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Object answer(String name, Map<String, String> params) {
        LocalDateTime now = LocalDateTime.now();
        switch (name) {
            case "programType":
                return root(FLAG_OK, data.categories);
            case "homeData":
                return homeData(Long.parseLong(params.get("programType")));
            case "getAllProgramEpg":
                return allProgramEpg(Long.parseLong(params.get("programId")), now);
            case "getProgramEpg": {
                Channel channel = channel(params.get("programId"));
                return channel == null ? root(FLAG_NO_PROGRAM, new ArrayList<>())
                        : root(FLAG_OK, nowAndNext(channel, now));
            }
            case "getTodayAllProgramEpg":
                return todayAllProgramEpg(params, now);
            case "addLastView":
                return root(channel(params.get("programId")) == null ? FLAG_NO_PROGRAM : FLAG_OK, null);
            case "addCollection":
            case "cancelCollection": {
                Channel channel = channel(params.get("programId"));
                if (channel == null) {
                    return root(FLAG_NO_PROGRAM, null);
                }
                if (name.equals("addCollection")) {
                    collection.add(channel.programId);
                } else {
                    collection.remove(channel.programId);
                }
                return root(FLAG_OK, null);
            }
            case "getPayQrCode":
                return payQrCode(params.get("cascode"), params.get("serialnumber"));
            default:
                return null;
        }
    }

    private static Map<String, Object> root(int flag, Object payload) {
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("flag", flag);
        if (payload != null) {
            root.put("data", payload);
        }
        return root;
    }

    private static Channel channel(String programId) {
        for (Channel channel : data.channels) {
            if (String.valueOf(channel.programId).equals(programId)) {
                return channel;
            }
        }
        return null;
    }

    /** programType -1: every channel, otherwise the channels of that category. */
    private static Map<String, Object> homeData(long programType) {
        List<Object> list = new ArrayList<>();
        for (Channel channel : data.channels) {
            if (programType != -1 && !channel.types.contains((int) programType)) {
                continue;
            }
            List<Object> channelType = new ArrayList<>();
            StringBuilder types = new StringBuilder();
            for (int type : channel.types) {
                types.append(types.length() > 0 ? "," : "").append(type);
                for (Category category : data.categories) {
                    if (category.type == type) {
                        channelType.add(category);
                    }
                }
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("programId", channel.programId);
            detail.put("title", channel.title);
            detail.put("customNo", channel.customNo);
            detail.put("post", resolve(channel.poster));
            detail.put("description", channel.description);
            detail.put("playAddress", resolve(channel.playAddress));
            detail.put("contentId", channel.contentId);
            detail.put("videoType", channel.videoType);
            detail.put("analyzeduration", channel.analyzeduration);
            detail.put("probesize", channel.probesize);
            detail.put("tserverUrl", des3(channel.tserverUrl));
            detail.put("udpServerAddr", channel.udpServerAddr);
            detail.put("udpServerPort", channel.udpServerPort);
            detail.put("advertisement", resolve(channel.advertisement));
            detail.put("collection", collection.contains(channel.programId));
            detail.put("channelType", channelType);

            Map<String, Object> item = new LinkedHashMap<>();
            item.put("programId", channel.programId);
            item.put("title", channel.title);
            item.put("customNo", channel.customNo);
            item.put("poster", resolve(channel.poster));
            item.put("advertisement", resolve(channel.advertisement));
            item.put("types", types.toString());
            item.put("detail", detail);
            list.add(item);
        }
        return root(FLAG_OK, list);
    }

    /** A relative path is taken from the data file's folder and answered as a file: URI. */
    private static String resolve(String address) {
        if (address == null || address.isEmpty()) {
            return "";
        }
        if (address.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*") || new File(address).isAbsolute()) {
            return address;
        }
        return new File(dataDir, address).toPath().normalize().toUri().toString();
    }

    private static String des3(String plain) {
        try {
            return AndroidDes3Util.encode(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** programId -1: now and next of every channel. */
    private static Map<String, Object> allProgramEpg(long programId, LocalDateTime now) {
        List<Object> list = new ArrayList<>();
        for (Channel channel : data.channels) {
            if (programId == -1 || programId == channel.programId) {
                list.addAll(nowAndNext(channel, now));
            }
        }
        return root(FLAG_OK, list);
    }

    /** The programme on air and the one after it; nothing when none is on air. */
    private static List<Object> nowAndNext(Channel channel, LocalDateTime now) {
        List<Object> list = new ArrayList<>();
        Airing current = null;
        for (Airing airing : airings(channel, now.toLocalDate())) {
            if (current == null && !airing.begin.isAfter(now) && airing.end.isAfter(now)) {
                current = airing;
                list.add(epgInfo(airing));
            } else if (current != null && !airing.begin.isBefore(current.end)) {
                list.add(epgInfo(airing));
                break;
            }
        }
        return list;
    }

    private static Map<String, Object> epgInfo(Airing airing) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("programId", airing.channel.programId);
        info.put("title", airing.programme.title);
        info.put("description", airing.programme.description);
        info.put("beginTime", HH_MM.format(airing.begin));
        info.put("endTime", HH_MM.format(airing.end));
        info.put("advertisement", resolve(airing.programme.advertisement));
        return info;
    }

    /** The channel's airings from the day before to the day after the given day, by begin. */
    private static List<Airing> airings(Channel channel, LocalDate day) {
        List<Airing> airings = new ArrayList<>();
        for (Programme programme : channel.programmes) {
            boolean daily = programme.beginTime.length() == 5;
            for (int d = daily ? -1 : 1; d <= 1; d++) {
                Airing airing = new Airing();
                airing.channel = channel;
                airing.programme = programme;
                if (daily) {
                    airing.begin = day.plusDays(d).atTime(LocalTime.parse(programme.beginTime));
                    airing.end = day.plusDays(d).atTime(LocalTime.parse(programme.endTime));
                } else {
                    airing.begin = LocalDateTime.parse(programme.beginTime, DATE_TIME);
                    airing.end = LocalDateTime.parse(programme.endTime, DATE_TIME);
                }
                if (!airing.end.isAfter(airing.begin)) {
                    airing.end = airing.end.plusDays(1);
                }
                airings.add(airing);
            }
        }
        airings.sort((a, b) -> a.begin.compareTo(b.begin));
        return airings;
    }

    /**
     * The EPG grid: half-hour slots from the current one to the end of today, pageSize channels a
     * page. With programId the page holding that channel is answered, otherwise page currPage.
     */
    private static Map<String, Object> todayAllProgramEpg(Map<String, String> params, LocalDateTime now) {
        int pageSize = Integer.parseInt(params.get("pageSize"));
        int totalPage = Math.max(1, (data.channels.size() + pageSize - 1) / pageSize);
        int currPage = Integer.parseInt(params.get("currPage"));
        Channel current = channel(params.get("programId"));
        if (current != null) {
            currPage = data.channels.indexOf(current) / pageSize + 1;
        }
        currPage = Math.min(Math.max(currPage, 1), totalPage);

        List<LocalDateTime> slots = new ArrayList<>();
        LocalDateTime midnight = now.toLocalDate().plusDays(1).atStartOfDay();
        for (LocalDateTime slot = now.toLocalDate().atTime(now.getHour(), now.getMinute() / 30 * 30);
             slot.isBefore(midnight); slot = slot.plusMinutes(30)) {
            slots.add(slot);
        }
        List<String> timeHeadList = new ArrayList<>();
        for (LocalDateTime slot : slots) {
            timeHeadList.add(HH_MM.format(slot));
        }

        List<Object> list = new ArrayList<>();
        int from = (currPage - 1) * pageSize;
        for (Channel channel : data.channels.subList(from, Math.min(from + pageSize, data.channels.size()))) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("programId", channel.programId);
            info.put("title", channel.title);
            info.put("customNo", channel.customNo);
            info.put("poster", resolve(channel.poster));
            info.put("advertisement", resolve(channel.advertisement));
            info.put("programEpgs", gridProgrammes(channel, now.toLocalDate(), slots));
            list.add(info);
        }

        Map<String, Object> page = new LinkedHashMap<>();
        page.put("currPage", currPage);
        page.put("totalPage", totalPage);
        page.put("timeHeadList", timeHeadList);
        page.put("list", list);
        return root(FLAG_OK, page);
    }

    /**
     * A programme takes the slots whose start it is on air at (stopTimeLocation: the first one,
     * colspan: how many, skipTime: all of them). One too short to be on air at any slot start
     * takes the slot it begins in, where the app joins it with the programme starting that slot;
     * it is left out when that slot belongs to a programme that began in an earlier slot.
     */
    private static List<Object> gridProgrammes(Channel channel, LocalDate today, List<LocalDateTime> slots) {
        List<Object> list = new ArrayList<>();
        Map<LocalDateTime, LocalDateTime> firstSlotOf = new HashMap<>();
        List<Airing> shortOnes = new ArrayList<>();
        LocalDateTime windowEnd = slots.get(slots.size() - 1).plusMinutes(30);
        for (Airing airing : airings(channel, today)) {
            if (!airing.end.isAfter(slots.get(0)) || !airing.begin.isBefore(windowEnd)) {
                continue;
            }
            List<LocalDateTime> own = new ArrayList<>();
            for (LocalDateTime slot : slots) {
                if (!airing.begin.isAfter(slot) && airing.end.isAfter(slot)) {
                    own.add(slot);
                    firstSlotOf.put(slot, own.get(0));
                }
            }
            if (own.isEmpty()) {
                shortOnes.add(airing);
            } else {
                list.add(gridProgramme(airing, own));
            }
        }
        for (Airing airing : shortOnes) {
            LocalDateTime slot = airing.begin.withMinute(airing.begin.getMinute() / 30 * 30);
            LocalDateTime first = firstSlotOf.get(slot);
            if (first == null || first.equals(slot)) {
                list.add(gridProgramme(airing, Collections.singletonList(slot)));
            }
        }
        return list;
    }

    private static Map<String, Object> gridProgramme(Airing airing, List<LocalDateTime> own) {
        Map<String, Object> info = epgInfo(airing);
        StringBuilder skipTime = new StringBuilder();
        for (LocalDateTime slot : own) {
            skipTime.append(skipTime.length() > 0 ? "," : "").append(HH_MM.format(slot));
        }
        info.put("stopTimeLocation", HH_MM.format(own.get(0)));
        info.put("colspan", own.size());
        info.put("skipTime", skipTime.toString());
        return info;
    }

    /** A QR code (base64 PNG) of the pay link for a known content and box; else the unknown ones. */
    private static Map<String, Object> payQrCode(String cascode, String serialnumber) {
        boolean knownContent = false;
        for (Channel channel : data.channels) {
            knownContent |= channel.contentId != null && channel.contentId.equals(cascode);
        }
        boolean knownBox = serialnumber != null && data.boxes.contains(serialnumber);
        if (!knownContent || !knownBox) {
            Map<String, Object> error = new LinkedHashMap<>();
            if (!knownBox) {
                error.put("serialnumber", Collections.singletonList("unknown serial number: " + serialnumber));
            }
            if (!knownContent) {
                error.put("cascode", Collections.singletonList("unknown content: " + cascode));
            }
            return root(FLAG_WITHOUT_THIS_DATA, error);
        }
        String url = data.payLink + "?cascode=" + URLEncoder.encode(cascode, StandardCharsets.UTF_8)
                + "&serialnumber=" + URLEncoder.encode(serialnumber, StandardCharsets.UTF_8);
        Map<String, Object> qr = new LinkedHashMap<>();
        qr.put("qrcode", Base64.getEncoder().encodeToString(qrPng(url)));
        qr.put("url", url);
        qr.put("stbno", serialnumber);
        return root(FLAG_OK, qr);
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
