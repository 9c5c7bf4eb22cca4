/*
 * Builds a device identifier string from the build brand and model, a caller-supplied value, the
 * Android ID and a fixed suffix, hashed with SHA-256 and ended by a check character.
 * createDeviceId reads the Android ID through AppContextHolder.context, not through its own
 * context field, so that holder must already hold a usable Context. toHexDigit supplies the final
 * character.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.EncryptUtils;
import com.peldarex.elves.App;

import java.util.zip.CRC32;

public class DeviceIdGenerator {

    @SuppressLint("StaticFieldLeak")
    public static Context context = App.INS;

    // Hashes device properties, drops the last hash character and appends a CRC32-derived hex digit.
    public static String createDeviceId(String value) {
        final StringBuilder s = new StringBuilder();
        // A null or empty brand or model contributes an empty string, so building the input still
        // proceeds.
        s.append(Build.BRAND != null && Build.BRAND.length() > 0 ? Build.BRAND : "")
                .append(Build.MODEL != null && Build.MODEL.length() > 0 ? Build.MODEL : "")
                .append(value)
                .append(Settings.System.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .append("AudiBox");
        String sha256 = EncryptUtils.encryptSHA256ToString(s.toString());
        // Dropping one character keeps the length unchanged once the check digit is appended: a
        // 64-character digest becomes 63 characters plus one.
        sha256 = sha256.substring(0, sha256.length() -1);
        if (sha256 == null || sha256.isEmpty()) {
            throw new IllegalArgumentException("Input string cannot be null or empty");
        }
        CRC32 crc32 = new CRC32();
        crc32.update(sha256.getBytes());
        // The CRC32 is computed over the truncated hash, so the last character depends only on the
        // characters kept before it.
        return sha256 + toHexDigit(crc32.getValue());
    }

    public static String toHexDigit(long number) {
        // Only the remainder modulo 16 is used; for example 29 % 16 = 13, which the switch maps to
        // "d".
        Long num = number % 16;
        if (num < 10) {
            return "" + num;
        } else {
            return switch (num.intValue()) {
                case 10 -> "a";
                case 11 -> "b";
                case 12 -> "c";
                case 13 -> "d";
                case 14 -> "e";
                default -> "f";
            };
        }
    }
}
