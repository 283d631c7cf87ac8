/* Stand-in for Forge's ForgeConfigSpec: ordered entries with defaults and ranges, loaded from TOML with night-config. */
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    public final List<ConfigValue<?>> entries;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> entries) { this.entries = List.copyOf(entries); }

    public boolean isLoaded() { return loaded; }

    public void load(Path path) {
        try (CommentedFileConfig file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build()) {
            if (Files.exists(path)) file.load();
            else {
                Files.createDirectories(path.toAbsolutePath().getParent());
                for (ConfigValue<?> e : entries) file.set(e.path, e.defaultValue);
                file.save();
            }
            for (ConfigValue<?> e : entries) e.accept(file.get(e.path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        loaded = true;
    }

    public static class ConfigValue<T> {
        public final String path;
        public final T defaultValue;
        public final boolean worldRestart;
        private final Number min, max;
        private T value;

        ConfigValue(String path, T defaultValue, boolean worldRestart, Number min, Number max) {
            this.path = path; this.defaultValue = value = defaultValue; this.worldRestart = worldRestart; this.min = min; this.max = max;
        }

        public T get() { return value; }
        public void set(T value) { this.value = value; }

        @SuppressWarnings("unchecked")
        private void accept(Object raw) {
            // Only booleans and in-range numbers are read from the file, so an entry made with
            // define for any other type, such as a String, always reads as its default; Forge's
            // define accepts any value of the default's class.
            Object v = defaultValue instanceof Boolean && raw instanceof Boolean ? raw : null;
            if (min != null && raw instanceof Number n && n.doubleValue() >= min.doubleValue() && n.doubleValue() <= max.doubleValue())
                v = !(defaultValue instanceof Integer) ? (Object) n.doubleValue() : n.doubleValue() == n.intValue() ? n.intValue() : null;
            // A rejected value is replaced in memory only and the file keeps it, whereas Forge
            // corrects the file and saves it.
            value = v == null ? defaultValue : (T) v;
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> entries = new ArrayList<>();
        private boolean restart;

        public Builder worldRestart() { restart = true; return this; }
        public <T> ConfigValue<T> define(String path, T defaultValue) { return add(path, defaultValue, null, null); }
        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) { return add(path, defaultValue, min, max); }
        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) { return add(path, defaultValue, min, max); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(entries); }

        private <T> ConfigValue<T> add(String path, T defaultValue, Number min, Number max) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, restart, min, max);
            restart = false;
            entries.add(value);
            return value;
        }
    }
}
