/*
 * Applies a Memory26Entity to the grid fragment when run: type 0 shows it animated, and any other
 * type fills the grid directly and shows the title.
 */
package app.memory.levels;

import net.selvovex.entities.levels.memory.Memory26Entity;

public final class ResultDispatchRunnable implements Runnable {
    public final MemorySquareGridFragment presenter;
    public final Memory26Entity result;
    public final int type;

    public ResultDispatchRunnable(MemorySquareGridFragment presenter, Memory26Entity result, int type) {
        this.presenter = presenter;
        this.result = result;
        this.type = type;
    }
    @Override
    public void run() {
        switch (this.type) {
            case 0:
                int i = MemorySquareGridFragment.DEFAULT_TAG;
                this.presenter.showEntityAnimated(this.result);
                break;
            default:
                i = MemorySquareGridFragment.DEFAULT_TAG;
                int resultsize = this.result.getImages().size();
                int span = this.result.getColumns();
                // Rows are images divided by columns using integer division; for example, 14
                // images in 4 columns give 3 rows. Zero columns throws ArithmeticException.
                this.presenter.updateGrid(span, resultsize / span, this.result.getImages());
                this.presenter.showTitle(this.result.getTitle());
                break;
        }
    }
}
