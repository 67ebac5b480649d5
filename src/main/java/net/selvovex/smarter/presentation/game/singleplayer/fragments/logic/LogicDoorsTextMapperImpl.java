/*
 * Builds a fixed lookup from each of eight door drawable resource IDs to a pair of the same two
 * string resource IDs. The pair's order depends on the drawable's group. The map is filled once in
 * the constructor and handed out by getMapper.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic;

import java.util.HashMap;
import java.util.Map;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.logic.LogicDoorsTextMapper;
import net.selvovex.smarter.R;

public class LogicDoorsTextMapperImpl implements LogicDoorsTextMapper {

    /**
     * Keyed by drawable resource ID. Each value holds two string resource IDs in the order they
     * were passed to the RPairDouble constructor.
     */
    private final Map<Integer, RPairDouble<Integer, Integer>> map = new HashMap<>();

    public LogicDoorsTextMapperImpl() {
        Integer outsideText = R.string.logic3_outside;
        Integer insideText = R.string.logic3_inside;
        // Each inside-door drawable, whether exterior or interior and single or double, pairs the
        // outside text first and the inside text second.
        map.put(R.drawable.ic_inside_door_exterior, new RPairDouble<>(outsideText, insideText));
        map.put(R.drawable.ic_inside_door_exterior_double, new RPairDouble<>(outsideText, insideText));
        map.put(R.drawable.ic_inside_door_interior, new RPairDouble<>(outsideText, insideText));
        map.put(R.drawable.ic_inside_door_interior_double, new RPairDouble<>(outsideText, insideText));

        // The outside-door drawables get the same two texts in the reverse order, with the inside
        // text first.
        map.put(R.drawable.ic_outside_door_exterior, new RPairDouble<>(insideText, outsideText));
        map.put(R.drawable.ic_outside_door_exterior_double, new RPairDouble<>(insideText, outsideText));
        map.put(R.drawable.ic_outside_door_interior, new RPairDouble<>(insideText, outsideText));
        map.put(R.drawable.ic_outside_door_interior_double, new RPairDouble<>(insideText, outsideText));
    }

    @Override
    public Map<Integer, RPairDouble<Integer, Integer>> getMapper() {
        // Returns the field itself rather than a copy, so a caller that modifies it changes the
        // lookup for this instance.
        return map;
    }
}
