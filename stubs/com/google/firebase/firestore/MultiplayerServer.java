// Stand-in for the game's server side of multiplayer (the backend functions that react to Cloud Firestore writes; not
// served). It runs on this machine against the in-memory store, a moment after each write under multiplayer/random:
// it pairs the players who wait at the same time into one room (random players with each other, a room creator with the
// player who joins its room number), writes each player the room, level, seconds and opponent the client listens for,
// ends a game once both players posted their status (the winner: the only one who completed, else the better accuracy,
// or the shorter time on a timed level; both failed is a draw), counts each player's wins in the room, and starts a
// rematch when both players asked for one.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class MultiplayerServer {

    private static final String PLAYERS = "multiplayer/random/players";
    private static final String ROOMS = "multiplayer/random/rooms";
    /** The server's answer comes this long after the write that it reacts to, as over the network. */
    private static final long ANSWER_DELAY_MILLIS = 500L;

    /** The multiplayer levels the server draws a game from: every id MultiplayerFragmentsCreator routes, all eight categories. */
    public static final List<Integer> ALL_LEVELS = Arrays.asList(1, 4, 14, 15, 18, 20, 22, 23, 25, 35, 36, 46,
            104, 105, 107, 111, 113, 114, 115, 116, 118, 132, 136, 137, 204, 206, 209, 210, 301, 303, 308, 317,
            405, 416, 433, 435, 436, 509, 526, 603, 607, 611, 622, 628, 639, 806, 812, 815, 818, 819, 821, 831, 835, 837);
    private static List<Integer> levels = ALL_LEVELS;
    private static int secondsToPlay = 60;
    private static final Random random = new Random();
    private static boolean scheduled;
    private static int nextRoom = 1;

    private MultiplayerServer() {
    }

    /** Test hook: the server draws its games from these levels, each played for the given seconds. */
    public static synchronized void levelsForTest(int seconds, Integer... levelIds) {
        levels = Arrays.asList(levelIds);
        secondsToPlay = seconds;
    }

    /** Called by the store after each write: the server answers writes under multiplayer/random a moment later. */
    static synchronized void written(FirebaseFirestore db, String path) {
        if (!path.startsWith("multiplayer/random/") || scheduled) return;
        scheduled = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (MultiplayerServer.class) {
                scheduled = false;
            }
            answer(db);
        }, ANSWER_DELAY_MILLIS);
    }

    private static void answer(FirebaseFirestore db) {
        pairWaitingPlayers(db);
        for (Map.Entry<String, Map<String, Object>> room : db.documentsOf(ROOMS).entrySet()) {
            endOrRestartGame(db, room.getKey(), room.getValue());
        }
    }

    /** Random players are paired in the order they came; a player with a room number creates that room or joins it. */
    private static void pairWaitingPlayers(FirebaseFirestore db) {
        Map.Entry<String, Map<String, Object>> waiting = null;
        for (Map.Entry<String, Map<String, Object>> player : db.documentsOf(PLAYERS).entrySet()) {
            Map<String, Object> fields = player.getValue();
            if (fields.get("roomId") != null) continue;
            long roomNumber = fields.get("roomNumber") instanceof Number ? ((Number) fields.get("roomNumber")).longValue() : 0L;
            if (roomNumber != 0L) {
                String open = openRoom(db, roomNumber);
                if (open == null) {
                    createRoom(db, player.getKey(), fields, roomNumber);
                } else if (!player.getKey().equals(db.read(ROOMS + "/" + open).get("player1Uid"))) {
                    Map<String, Object> room = db.read(ROOMS + "/" + open);
                    startRoom(db, open, (String) room.get("player1Uid"), db.read(PLAYERS + "/" + room.get("player1Uid")),
                            player.getKey(), fields, roomNumber);
                }
            } else if (waiting == null) {
                waiting = player;
            } else {
                String roomId = newRoomId();
                startRoom(db, roomId, waiting.getKey(), waiting.getValue(), player.getKey(), fields, 10000 + nextRoom);
                waiting = null;
            }
        }
    }

    private static String openRoom(FirebaseFirestore db, long roomNumber) {
        for (Map.Entry<String, Map<String, Object>> room : db.documentsOf(ROOMS).entrySet()) {
            Object number = room.getValue().get("roomNumber");
            if (number instanceof Number && ((Number) number).longValue() == roomNumber
                    && Boolean.FALSE.equals(room.getValue().get("isFull"))) {
                return room.getKey();
            }
        }
        return null;
    }

    private static synchronized String newRoomId() {
        return "room" + (nextRoom++);
    }

    /** A room that waits for the player who types its number; its creator learns the room id. */
    private static void createRoom(FirebaseFirestore db, String uid, Map<String, Object> player, long roomNumber) {
        String roomId = newRoomId();
        Map<String, Object> room = new HashMap<>();
        room.put("isFull", false);
        room.put("isPlaying", false);
        room.put("multiplayerVersion", 2);
        room.put("roomNumber", roomNumber);
        room.put("player1Uid", uid);
        db.write(ROOMS + "/" + roomId, FirebaseFirestore.toMap(room), false);
        Map<String, Object> answer = new HashMap<>();
        answer.put("roomId", roomId);
        db.write(PLAYERS + "/" + uid, FirebaseFirestore.toMap(answer), true);
    }

    /** Both players in one room, playing a level the server drew. */
    private static void startRoom(FirebaseFirestore db, String roomId, String uid1, Map<String, Object> player1,
                                  String uid2, Map<String, Object> player2, long roomNumber) {
        int levelId;
        synchronized (MultiplayerServer.class) {
            levelId = levels.get(random.nextInt(levels.size()));
        }
        Map<String, Object> room = new HashMap<>();
        room.put("isFull", true);
        room.put("isPlaying", true);
        room.put("multiplayerVersion", 2);
        room.put("roomNumber", roomNumber);
        room.put("levelId", levelId);
        room.put("secondsToPlay", secondsToPlay);
        room.put("nrOfGames", 0);
        room.put("gamesGetailsList", new ArrayList<>());
        putPlayer(room, "player1", uid1, player1);
        putPlayer(room, "player2", uid2, player2);
        resetGame(room);
        db.write(ROOMS + "/" + roomId, FirebaseFirestore.toMap(room), false);
        tellPlayer(db, roomId, uid1, 1, uid2, player2, levelId);
        tellPlayer(db, roomId, uid2, 2, uid1, player1, levelId);
    }

    private static void putPlayer(Map<String, Object> room, String slot, String uid, Map<String, Object> player) {
        room.put(slot + "Uid", uid);
        room.put(slot + "Username", String.valueOf(player.get("userUsername")));
        room.put(slot + "PhotoUrl", String.valueOf(player.get("userPhotoUrl")));
        room.put(slot + "Wins", 0);
    }

    private static void resetGame(Map<String, Object> room) {
        for (String slot : new String[] {"player1", "player2"}) {
            room.put(slot + "Status", 0);
            room.put(slot + "IsActive", false);
            room.put(slot + "RequestRematch", false);
            room.put(slot + "CompletedAccuracy", -1.0);
            room.put(slot + "CompletedTime", -1L);
        }
    }

    private static void tellPlayer(FirebaseFirestore db, String roomId, String uid, int number, String opponentUid,
                                   Map<String, Object> opponent, int levelId) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("roomId", roomId);
        answer.put("playerNumber", number);
        answer.put("levelId", levelId);
        answer.put("secondsToPlay", secondsToPlay);
        answer.put("opponentUid", opponentUid);
        answer.put("opponentUsername", opponent.get("userUsername"));
        answer.put("opponentPhotoUrl", opponent.get("userPhotoUrl"));
        answer.put("opponentWins", opponent.get("userWins") == null ? 0 : opponent.get("userWins"));
        db.write(PLAYERS + "/" + uid, FirebaseFirestore.toMap(answer), true);
    }

    /** A game ends once both statuses are in (1 and 3 failed, 2 completed); both rematch requests start the next. */
    @SuppressWarnings("unchecked")
    private static void endOrRestartGame(FirebaseFirestore db, String roomId, Map<String, Object> room) {
        if (!Boolean.TRUE.equals(room.get("isFull"))) return;
        if (Boolean.TRUE.equals(room.get("isPlaying"))) {
            long status1 = number(room.get("player1Status"));
            long status2 = number(room.get("player2Status"));
            if (status1 == 0L || status2 == 0L) return;
            int winner = winner(room, status1 == 2L, status2 == 2L);
            Map<String, Object> game = new HashMap<>();
            game.put("winner", winner);
            game.put("levelId", room.get("levelId"));
            for (String field : new String[] {"Status", "CompletedTime", "CompletedAccuracy"}) {
                game.put("player1" + field, room.get("player1" + field));
                game.put("player2" + field, room.get("player2" + field));
            }
            List<Object> games = new ArrayList<>((List<Object>) room.get("gamesGetailsList"));
            games.add(game);
            Map<String, Object> update = new HashMap<>();
            update.put("gamesGetailsList", games);
            update.put("nrOfGames", games.size());
            update.put("isPlaying", false);
            if (winner != 0) update.put("player" + winner + "Wins", number(room.get("player" + winner + "Wins")) + 1);
            db.write(ROOMS + "/" + roomId, FirebaseFirestore.toMap(update), true);
        } else if (Boolean.TRUE.equals(room.get("player1RequestRematch")) && Boolean.TRUE.equals(room.get("player2RequestRematch"))) {
            Map<String, Object> update = new HashMap<>();
            resetGame(update);
            synchronized (MultiplayerServer.class) {
                update.put("levelId", levels.get(random.nextInt(levels.size())));
            }
            update.put("secondsToPlay", secondsToPlay);
            update.put("isPlaying", true);
            db.write(ROOMS + "/" + roomId, FirebaseFirestore.toMap(update), true);
        }
    }

    /** 1 or 2 for the winning player, 0 for a draw. */
    private static int winner(Map<String, Object> room, boolean completed1, boolean completed2) {
        if (completed1 != completed2) return completed1 ? 1 : 2;
        if (!completed1) return 0;
        long time1 = number(room.get("player1CompletedTime"));
        long time2 = number(room.get("player2CompletedTime"));
        // A timed level's players post times (a missing one counts as slower), the others accuracies.
        if (time1 > 0 || time2 > 0) {
            if (time1 <= 0) return 2;
            if (time2 <= 0) return 1;
            return time1 == time2 ? 0 : (time1 < time2 ? 1 : 2);
        }
        double accuracy1 = ((Number) room.get("player1CompletedAccuracy")).doubleValue();
        double accuracy2 = ((Number) room.get("player2CompletedAccuracy")).doubleValue();
        return accuracy1 == accuracy2 ? 0 : (accuracy1 > accuracy2 ? 1 : 2);
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** Test hook: a fresh server, as after clearForTest of the store. */
    public static synchronized void resetForTest() {
        scheduled = false;
        levels = ALL_LEVELS;
        secondsToPlay = 60;
        // Room ids are never used twice, as on the real server: a client of an earlier game may still write to its old room.
    }
}
