// Stand-in for Glide's byte-array pool under the name com/bumptech/glide/load/a_2 takes (app.pool.BufferPool): Glide's served ArrayPool.
package app.pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface BufferPool extends ArrayPool {
}
