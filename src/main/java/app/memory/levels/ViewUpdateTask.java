/*
 * Runnable that applies a Memory26Entity to a GridLevelFragment, either handing it over whole or
 * laying its images out as a grid with its title.
 */
package app.memory.levels;

import net.selvovex.entities.levels.memory.Memory26Entity;

public final class ViewUpdateTask implements Runnable {
    public final GridLevelFragment owner;
    public final Memory26Entity result;
    public final int mode; // 0 shows the entity, any other value fills the grid and the title
    public ViewUpdateTask(GridLevelFragment owner, Memory26Entity result, int mode) {
        this.owner = owner;
        this.result = result;
        this.mode = mode;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0:
                owner.showEntity(result);
                break;
            default:
                // Rows come from image count over columns, for example 12 images in 4 columns give
                // 3 rows.
                int rows = result.getImages().size() / result.getColumns();
                owner.updateGrid(result.getColumns(), rows, result.getImages());
                owner.setTitle(result.getTitle());
                break;
        }
    }
}
