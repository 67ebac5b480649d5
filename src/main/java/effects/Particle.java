package effects;

/**
 * One particle of an explosion that ExplosionField draws: where it starts, how it flies and fades,
 * and the position, radius and alpha ExplosionField works out for the current frame.
 */
public final class Particle {
    public int color;
    public float originX;
    public float originY;
    public float speed;
    public float quad;
    public float linear;
    public float startRadius;
    public float fadeStart;
    public float fadeEnd;

    public float x;
    public float y;
    public float radius;
    public float alpha;
}
