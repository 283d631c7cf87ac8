/* Stand-in for the texture library's ISubmap: part of a sprite. */
package team.chisel.ctm.api.texture;

public interface ISubmap {
    float x();
    float y();
    float width();
    float height();
}
