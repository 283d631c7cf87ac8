/* Stand-in for Minecraft's QuadCollection: quads by face. */
package net.minecraft.client.resources.model.geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Direction;

public class QuadCollection {
    private final Map<Direction, List<BakedQuad>> quads;
    private QuadCollection(Map<Direction, List<BakedQuad>> quads) { this.quads = quads; }
    public List<BakedQuad> getQuads(Direction face) { return quads.getOrDefault(face, List.of()); }

    public static class Builder {
        private final Map<Direction, List<BakedQuad>> quads = new HashMap<>();

        public Builder addAll(QuadCollection other) {
            other.quads.forEach((face, list) -> quads.computeIfAbsent(face, f -> new ArrayList<>()).addAll(list));
            return this;
        }

        public Builder addUnculledFace(BakedQuad quad) { return addCulledFace(null, quad); }

        public Builder addCulledFace(Direction face, BakedQuad quad) {
            quads.computeIfAbsent(face, f -> new ArrayList<>()).add(quad);
            return this;
        }

        public QuadCollection build() { return new QuadCollection(new HashMap<>(quads)); }
    }
}
