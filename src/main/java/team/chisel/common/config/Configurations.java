/*
 * Reads the bundled JSON defaults, turns each key into a typed Forge config entry with a range and
 * a restart flag, and builds one spec from them. Every read goes through value(). Once Forge has
 * loaded the spec, the live entries answer. Before that, the TOML file read straight from the
 * config folder at class load answers, falling back to the JSON default, so registration code that
 * runs early still follows the user's file. Static fields and the static block run in textual
 * order, so DEFAULTS and STARTUP exist before SPEC is built.
 */
package team.chisel.common.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Configurations {
    /**
     * Keys are dotted paths such as features.x and keep the JSON file's order, so the spec entries
     * are defined in that same order.
     */
    public static final Map<String, Object> DEFAULTS = defaults();
    /**
     * Filled only by the static block; each key maps to the entry built from it, and value() reads
     * these once the spec is loaded.
     */
    public static final Map<String, ForgeConfigSpec.ConfigValue<?>> VALUES = new LinkedHashMap<>();
    public static final ForgeConfigSpec SPEC;
    private static final Map<String, Object> STARTUP = startup();

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        for (Map.Entry<String, Object> entry : DEFAULTS.entrySet()) {
            Object value = entry.getValue();
            // && binds tighter than ||, so chisel.* keys need a restart unless they end in
            // CanLeftClick or HasModes; worldRestart() applies only to the next define call.
            if (entry.getKey().startsWith("features.")
                || entry.getKey().equals("client.pillarOldGraphics")
                || entry.getKey().startsWith("chisel.") && !entry.getKey().endsWith("CanLeftClick") && !entry.getKey().endsWith("HasModes"))
                builder.worldRestart();
            ForgeConfigSpec.ConfigValue<?> option;
            if (value instanceof Boolean b) option = builder.define(entry.getKey(), b);
            else if (value instanceof Number number) {
                // Every number from defaults() is a Double. MaxDamage keys become ints in 1 to
                // 32767. A fractional default such as 0.5 becomes a non-negative double. An
                // integral one such as 2.0 becomes the int 2 in 0 to Integer.MAX_VALUE.
                if (entry.getKey().endsWith("MaxDamage"))
                    option = builder.defineInRange(entry.getKey(), number.intValue(), 1, Short.MAX_VALUE);
                else if (value instanceof Double d && d != Math.rint(d))
                    option = builder.defineInRange(entry.getKey(), d, 0, Double.MAX_VALUE);
                else option = builder.defineInRange(entry.getKey(), number.intValue(), 0, Integer.MAX_VALUE);
            } else throw new IllegalArgumentException("Unsupported Chisel option " + entry.getKey());
            VALUES.put(entry.getKey(), option);
        }
        SPEC = builder.build();
    }

    /**
     * Booleans stay Boolean and every other primitive is read as a double, so whether a key is an
     * integer is decided later from its value; a non-object root or a non-primitive entry throws
     * during class loading.
     */
    private static Map<String, Object> defaults() {
        try (InputStream stream = Configurations.class.getResourceAsStream("/defaults/chisel-config.json")) {
            if (stream == null) throw new IllegalStateException("Missing original Chisel config defaults");
            JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Object> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                values.put(entry.getKey(), value.isBoolean() ? value.getAsBoolean() : value.getAsDouble());
            }
            return Collections.unmodifiableMap(values);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Walks nested TOML tables depth-first and joins their names with dots, so table features
     * holding key x comes out as features.x, matching the DEFAULTS keys.
     */
    private static void flatten(UnmodifiableConfig config, String prefix, Map<String, Object> values) {
        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            String key = prefix.isEmpty() ? entry.getKey() : prefix + '.' + entry.getKey();
            Object value = entry.getValue();
            if (value instanceof UnmodifiableConfig nested) flatten(nested, key, values);
            else values.put(key, value);
        }
    }

    /**
     * Returns an empty map when the file does not exist yet, so value() then uses DEFAULTS; the
     * result is an immutable snapshot taken once at class load and never refreshed.
     */
    private static Map<String, Object> startup() {
        Path path = FMLPaths.CONFIGDIR.get().resolve("chisel-common.toml");
        if (!Files.isRegularFile(path)) return Map.of();
        try (CommentedFileConfig file = CommentedFileConfig.of(path)) {
            file.load();
            Map<String, Object> values = new HashMap<>();
            flatten(file, "", values);
            return Map.copyOf(values);
        }
    }

    private static Object value(String path) {
        // Before the spec loads, a file value wins over the default, and a key absent from both
        // maps yields null, which is rejected below.
        Object value = SPEC.isLoaded() ? VALUES.get(path).get() : STARTUP.getOrDefault(path, DEFAULTS.get(path));
        if (value == null) throw new IllegalArgumentException("Unknown Chisel option " + path);
        return value;
    }

    public static boolean bool(String path) {
        if (value(path) instanceof Boolean value) return value;
        throw new IllegalArgumentException("Chisel option must be boolean: " + path);
    }

    public static int integer(String path) {
        // TOML may yield an Integer, Long or Double; the round-trip check accepts 3.0 as 3 but
        // rejects 2.5.
        if (value(path) instanceof Number value && value.doubleValue() == value.intValue()) return value.intValue();
        throw new IllegalArgumentException("Chisel option must be integer: " + path);
    }

    public static double decimal(String path) {
        if (value(path) instanceof Number value) return value.doubleValue();
        throw new IllegalArgumentException("Chisel option must be numeric: " + path);
    }

    public static boolean feature(String configKey) {
        // Converts an upper snake-case id to the camel-case key: MARBLE_PILLAR becomes marble plus
        // Pillar and is read as features.marblePillar.
        String[] parts = configKey.toLowerCase(Locale.ROOT).split("_");
        String key = parts[0];
        for (int i = 1; i < parts.length; i++) key += Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1);
        return bool("features." + key);
    }

    private Configurations() {}
}
