/*
 * Loads the variant list once, when the class is first used, by reading a bundled JSON array with
 * Gson. The whole file is rejected if any entry is null, an id repeats, or legacy_metadata falls
 * outside 0 to 15. Record component names follow the JSON field names, which is why they are
 * snake_case. The resulting list is immutable and keeps file order.
 */
package team.chisel.common.init;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Catalog {
    public record Physical(float hardness, float resistance, String sound, String harvest_tool,
        int harvest_level, int emission, boolean dragon_proof, boolean speedup, boolean beacon) {}

    public record Variant(String id, String family, String feature, List<String> required_mods,
        List<String> parent_features, String group, int order, String legacy_block_id,
        int legacy_metadata, int legacy_index, String model_path, String material, String shape,
        boolean opaque, List<String> ore_dictionary, Physical properties, boolean old_graphics) {
        /**
         * Every variant lives in the chisel namespace, so id must already be a valid resource
         * path.
         */
        public Identifier key() { return Identifier.fromNamespaceAndPath("chisel", id); }
    }

    public static final List<Variant> ALL = load();

    private static List<Variant> load() {
        try (InputStream stream = Catalog.class.getResourceAsStream("/data/chisel/native/catalog.json")) {
            if (stream == null) throw new IllegalStateException("Missing author-derived Chisel catalog");
            Variant[] values = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), Variant[].class);
            Set<String> ids = new HashSet<>();
            // HashSet.add returns false for a repeated id, so a duplicate raises the same
            // exception as bad metadata.
            for (Variant value : values)
                if (value == null || !ids.add(value.id()) || value.legacy_metadata() < 0 || value.legacy_metadata() > 15)
                    throw new IllegalArgumentException("Invalid Chisel source catalog");
            return List.of(values);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Catalog() {}
}
