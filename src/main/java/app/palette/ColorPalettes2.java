/*
 * Builds the set of colour pairs a caller can draw from: twenty RPairDouble entries, each holding
 * two colours given as hex strings and converted to packed ARGB ints. The list is shuffled before
 * it is returned, so each call yields the same twenty pairs in a new random order.
 */
package app.palette;

import android.graphics.Color;

import net.selvovex.entities.levels.RPairDouble;

import java.util.ArrayList;
import java.util.Collections;

public final class ColorPalettes2 {
    /**
     * Returns a new raw ArrayList on every call, so callers may reorder or trim it without
     * affecting later calls. Both components of each pair are boxed Integer values, so readers
     * must cast first and second back to Integer.
     */
    public static ArrayList createPalettes() {
        ArrayList arrayList = new ArrayList();
        // Color.parseColor turns a six-digit hex string into an int with full alpha and throws
        // IllegalArgumentException on a malformed string, so a typo in any entry fails the whole
        // call.
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#AED581")), Integer.valueOf(Color.parseColor("#9ec473"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#3e5921")), Integer.valueOf(Color.parseColor("#38511e"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#0277BD")), Integer.valueOf(Color.parseColor("#01579B"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#00ACC1")), Integer.valueOf(Color.parseColor("#006064"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#64c16f")), Integer.valueOf(Color.parseColor("#004D40"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#A5D6A7")), Integer.valueOf(Color.parseColor("#4CAF50"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9CCC65")), Integer.valueOf(Color.parseColor("#7CB342"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#DCE775")), Integer.valueOf(Color.parseColor("#C0CA33"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#FFF59D")), Integer.valueOf(Color.parseColor("#FFEE58"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#8da300")), Integer.valueOf(Color.parseColor("#8ba001"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#bcc968")), Integer.valueOf(Color.parseColor("#b7c462"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#7c5965")), Integer.valueOf(Color.parseColor("#775661"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#b7a1a8")), Integer.valueOf(Color.parseColor("#ad989f"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#db95aa")), Integer.valueOf(Color.parseColor("#d68da3"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#a80065")), Integer.valueOf(Color.parseColor("#a00161"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#30a568")), Integer.valueOf(Color.parseColor("#2b9b60"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#3e6abc")), Integer.valueOf(Color.parseColor("#3862af"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#9dcbea")), Integer.valueOf(Color.parseColor("#8ebcdb"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#58725f")), Integer.valueOf(Color.parseColor("#4f6856"))));
        arrayList.add(new RPairDouble(Integer.valueOf(Color.parseColor("#195e2b")), Integer.valueOf(Color.parseColor("#175b29"))));
        // Shuffling uses the default random source, so the order differs between calls; any index
        // below twenty is valid on every result.
        Collections.shuffle(arrayList);
        return arrayList;
    }
}
