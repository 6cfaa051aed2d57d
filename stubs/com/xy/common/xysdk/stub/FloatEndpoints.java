/*
 * Part of the stand-in backend server (see StubServer): the endpoints of the floating ball, float web page, updates and downloads.
 */
package com.xy.common.xysdk.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class FloatEndpoints {

    /** The newest version the update server offers. */
    static final int VERSION_CODE = 2;

    /** A small file standing in for the game's / member app's APK. */
    static final byte[] APK = "stand-in APK of the demo game, version 2".getBytes();

    private FloatEndpoints() {
    }

    static void register(final StubServer server) {
        // Plain JSON, read by UpdateChecker (game update) and VersionCheckThread (member app).
        server.endpoints.put("mobile/version", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                Map<String, Object> v = new LinkedHashMap<String, Object>();
                v.put("versionCode", String.valueOf(VERSION_CODE));
                v.put("download", "https://update.example/mobile/apk/demo-2.apk");
                v.put("fileMd5", md5(APK));
                v.put("versionName", "1." + VERSION_CODE);
                v.put("fileName", "demo-2.apk");
                v.put("important", false);
                return server.json(server.gson.toJson(v));
            }
        });
        server.endpoints.put("mobile/apk/demo-2.apk", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                return server.raw("application/vnd.android.package-archive", APK);
            }
        });
        // The QR image the game shows in XYQRActivity.
        server.endpoints.put("mobile/qrcode.png", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                return server.raw("image/png", qrImage());
            }
        });
        // The float web page (FloatActivity), with links to its JS bridge.
        server.endpoints.put("", new StubServer.Endpoint() {
            public StubServer.Reply handle(Map<String, String> p) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>游戏首页</title></head><body>"
                        + "<h3>用户 " + p.get("userId") + "</h3>"
                        + "<p><a href=\"javascript:alert(JS.getUserInfo())\">我的信息</a></p>"
                        + "<p><a href=\"javascript:JS.showLoginPage()\">切换账号</a></p>"
                        + "<p><a href=\"javascript:JS.close()\">关闭</a></p>"
                        + "</body></html>";
                return server.raw("text/html; charset=utf-8", page);
            }
        });
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 200x200 black-and-white checker picture standing in for a QR code. */
    private static byte[] qrImage() {
        try {
            BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 200, 200);
            g.setColor(Color.BLACK);
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if ((i * 7 + j * 3) % 5 < 2) {
                        g.fillRect(i * 20, j * 20, 20, 20);
                    }
                }
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
