/*
 * Stand-in for the community server (cn.telvebex.gamecommunity talks to it; the real one can't be
 * had). It binds to 127.0.0.1 only, keeps everything it is sent in memory and answers each call of
 * the library with the XML its parsers read.
 * It checks no signature. Errors are <response><status>N</status><message>..</message></response>.
 * Start it with `java -cp target/classes stub.community.CommunityServer 8080`, or in a test with
 * CommunityServer.start(port) ... stop().
 */
package stub.community;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class CommunityServer implements HttpHandler {

  /** A refused call: its status goes out in a plain {@code <response>}. */
  static final class Fail extends Exception {
    private static final long serialVersionUID = 1L;
    final int status;
    Fail(int status, String message) { super(message, null, false, false); this.status = status; }
  }

  static final int NOT_LOGGED_IN = 1001, BAD_PARAM = 1002, BAD_LOGIN = 1003, BAD_TOKEN = 1004,
      NOT_FOUND = 1005, NOT_ALLOWED = 1006, ALREADY = 1007;
  static final long HOUR = 3600_000L, DAY = 24 * HOUR;

  static final class User {
    String uid, account, password = "", name, imsi, title = "", province = "", city = "", sex = "", tel = "", lastGame;
    long created, seen;
    int honor = 100;
    final Map<String, Integer> cfg = new HashMap<>();
  }
  static final class Game {
    String id, name, type, fee, desc; long online;
    final Map<String, Ach> achs = new LinkedHashMap<>();
    final Set<String> players = new LinkedHashSet<>();
  }
  static final class Ach { String key, id, title, desc; int feint; boolean secret; }
  static final class Score { String uid, game, lb; long score, at; }
  static final class Msg { long id; String from, to, content, subject; int type; long at; boolean read; final Set<String> hidden = new HashSet<>(); }
  static final class Mov { String id, uid, game, text; int type; long at; }
  static final class Topic { String id, game, uid, title, content; long at, last; int views; final List<Reply> replies = new ArrayList<>(); }
  static final class Reply { String id, uid, content, replyTo; long at; }
  static final class Chal {
    String id, game, uid, target, lb, timeLong; int type, tries, people, honorUse; long start, end; boolean over;
    final Map<String, long[]> entries = new LinkedHashMap<>(); // uid -> {best score, tries used}
  }
  static final class Share { String from, to, game, cause; long at; }

  // Server-held definitions that no call of the library can create.
  static final String[][] CATALOG = {
      {"G100", "Star Runner", "Action", "0", "Run through the stars and dodge the meteors.", "40"},
      {"G101", "Puzzle Garden", "Puzzle", "2", "Grow a garden one puzzle at a time.", "20"},
      {"G102", "Road King", "Racing", "4", "Race the highways and become the king of the road.", "5"}};
  static final String[][] ACHIEVEMENTS = {
      {"1", "First blood", "Win your first fight", "10", "false"},
      {"2", "Survivor", "Clear a level without losing a life", "20", "false"},
      {"3", "Champion", "Beat the final boss", "50", "false"},
      {"4", "Hidden treasure", "Find the secret room", "30", "true"}};
  static final String[][] MEDALS = {
      {"101", "Beginner", "Unlock an achievement"}, {"102", "Collector", "Unlock three achievements"},
      {"103", "Player", "Submit a score"}, {"104", "Friendly", "Make a friend"}};
  static final String[][] SETTINGS = {
      {"1", "Messages", "Let other players send me messages"},
      {"2", "Friend requests", "Let other players ask to be my friend"},
      {"3", "Online status", "Show other players when I am online"}};
  static final String[][] MASTERS = {
      {"score", "Score masters", "The best scores in this game"},
      {"achievement", "Achievement masters", "The most achievement points"},
      {"challenge", "Challenge masters", "The most challenges won"}};
  static final String[] MODULES = { // key=name of a menu group, then of its items
      "INTERACTION=Community:USERDYNAMIC=Activity,GAMECIRCLE=Topics,CHALLENGER=Challenges,LEADERBOARD=Leaderboards,ACHIEVEMENT=Achievements,MESSAGE=Messages",
      "USERHOME=Me:USERACCOUNT=Account,FRIEND=Friends,USERGAME=My games,USERMEDAL=Medals,GAMEMASTER=Masters",
      "STROLL=Games:GAMERECOMMEND=Recommended,NEWGAME=New,GAMEBRAND=Top shared,FRIENDGAME=Friends' games,USERLOVE=My favourites,GUESSUSERLOVE=You may like,GAMESHARE=Share"};
  static final String[][] CHALLENGE_OPTIONS = { // key, unit, values
      {"ChallengeTime", " hours", "24", "72", "168"}, {"ChallengeHornor", " honor", "10", "20", "50"},
      {"ChallengePepole", " players", "2", "5", "10"}};
  static final String[] MOVEMENT_TYPES = {"Score", "Achievement", "Friend", "Topic", "Share", "Challenge"};
  static final int MV_SCORE = 1, MV_ACH = 2, MV_FRIEND = 3, MV_TOPIC = 4, MV_SHARE = 5, MV_CHAL = 6;

  interface Route { Xml run(Req r) throws Fail; }

  private final HttpServer http;
  private final Map<String, Route> routes = new LinkedHashMap<>();
  private final SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  private final Map<String, User> users = new LinkedHashMap<>();
  private final Map<String, String> sessions = new HashMap<>(), tokens = new HashMap<>();
  private final Map<String, Game> games = new LinkedHashMap<>();
  private final List<Ach> medals = new ArrayList<>();
  private final List<Score> scores = new ArrayList<>();
  private final Map<String, Map<String, Long>> unlocks = new HashMap<>(), friends = new HashMap<>(), requests = new HashMap<>();
  private final List<Msg> msgs = new ArrayList<>();
  private final List<Mov> movs = new ArrayList<>();
  private final Map<String, Topic> topics = new LinkedHashMap<>();
  private final Map<String, Chal> chals = new LinkedHashMap<>();
  private final List<Share> shares = new ArrayList<>();
  private long seq = 1000;

  private CommunityServer(int port) throws IOException {
    dates.setTimeZone(TimeZone.getTimeZone("UTC"));
    for (String[] c : CATALOG) {
      Game g = game(c[0]);
      g.name = c[1]; g.type = c[2]; g.fee = c[3]; g.desc = c[4]; g.online = now() - Long.parseLong(c[5]) * DAY;
    }
    for (String[] m : MEDALS) medals.add(ach("sys", m[0], m[1], m[2], 0, false));
    routes();
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this);
    http.start();
  }

  /** Starts a server on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
  public static CommunityServer start(int port) throws IOException { return new CommunityServer(port); }

  public int port() { return http.getAddress().getPort(); }

  public void stop() { http.stop(0); }

  public static void main(String[] args) throws IOException {
    CommunityServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Community stand-in server on http://127.0.0.1:" + s.port() + "/");
  }

  // ---------------------------------------------------------------- transport

  /** One request: its parameters (query and form body), the game it names and the caller. */
  final class Req {
    final Map<String, String> p = new LinkedHashMap<>();
    String path, base, sid, badGame;
    boolean registered; // the caller was just registered
    Game game;
    User me;
    String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    String need(String k) throws Fail {
      String v = s(k);
      if (v.isEmpty() || v.equals("null")) throw new Fail(BAD_PARAM, k + " is required");
      return v;
    }
    long num(String k, long def) throws Fail {
      String v = s(k);
      if (v.isEmpty() || v.equals("null")) return def;
      try { return Long.parseLong(v); } catch (NumberFormatException e) { throw new Fail(BAD_PARAM, k + " must be a number"); }
    }
    User me() throws Fail {
      if (me == null) throw new Fail(NOT_LOGGED_IN, "Please log in first");
      return me;
    }
    Game game() throws Fail {
      if (badGame != null) throw new Fail(NOT_FOUND, "No such game: " + badGame);
      if (game == null) throw new Fail(BAD_PARAM, "product_id is required");
      return game;
    }
    User user(String k) throws Fail {
      String uid = s(k);
      if (uid.isEmpty()) return me();
      User u = users.get(uid);
      if (u == null) throw new Fail(NOT_FOUND, "No such user: " + uid);
      return u;
    }
  }

  private static final Pattern GAME_PATH = Pattern.compile("^/op/games/([^/]+)$");
  private static final Pattern UNLOCK = Pattern.compile("(?:^|/)achievements/([^/]+)/unlock$");

  @Override
  public void handle(HttpExchange ex) throws IOException {
    byte[] out;
    int code = 200;
    String type = "text/xml; charset=UTF-8";
    try {
      if (ex.getRequestURI().getRawPath().startsWith("/img/")) {
        out = image(ex.getRequestURI().getRawPath());
        type = "image/png";
      } else {
        String xml;
        synchronized (this) {
          Req r = request(ex);
          try {
            Route route = route(r);
            if (route == null) {
              code = 404;
              xml = error(404, "No such call: " + r.path);
            } else {
              xml = route.run(r).end();
            }
          } catch (Fail f) {
            xml = error(f.status, f.getMessage());
          }
          if (r.sid != null) ex.getResponseHeaders().add("Set-Cookie", "GCSID=" + r.sid + "; Path=/");
        }
        out = xml.getBytes(StandardCharsets.UTF_8);
      }
    } catch (RuntimeException e) {
      code = 500;
      out = error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, out.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(out); }
  }

  private Req request(HttpExchange ex) throws IOException {
    Req r = new Req();
    r.path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
    String query = ex.getRequestURI().getRawQuery();
    // The request line is read as ISO-8859-1: raw UTF-8 in an unencoded query is turned back here.
    if (query != null && query.chars().anyMatch(ch -> ch > 127)) query = new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    form(r.p, query);
    form(r.p, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String host = ex.getRequestHeaders().getFirst("Host");
    r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
    // The caller: the session cookie set at login, else a known token parameter.
    String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
    Matcher m = Pattern.compile("GCSID=([^;\\s]+)").matcher(cookie);
    String uid = m.find() ? sessions.get(m.group(1)) : null;
    if (uid == null) uid = tokens.get(r.s("token"));
    r.me = uid == null ? null : users.get(uid);
    if (r.me != null) r.me.seen = now();
    // The game key is what stands between /op/games/ and the call (/op/games/gameStore/.. names none).
    Matcher u = UNLOCK.matcher(r.path);
    String head = u.find() ? r.path.substring(0, u.start()) : r.path;
    for (String key : routes.keySet())
      if (head.endsWith("/" + key)) { head = head.substring(0, head.length() - key.length() - 1); break; }
    Matcher g = GAME_PATH.matcher(head);
    Game pathGame = g.find() ? game(g.group(1)) : null;
    if (pathGame != null && r.me != null) { pathGame.players.add(r.me.uid); r.me.lastGame = pathGame.id; }
    String pid = r.s("product_id");
    if (!pid.isEmpty() && !games.containsKey(pid)) r.badGame = pid;
    r.game = !pid.isEmpty() ? games.get(pid) : pathGame != null ? pathGame
        : r.me != null && r.me.lastGame != null ? games.get(r.me.lastGame) : null;
    return r;
  }

  private static void form(Map<String, String> into, String raw) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
      if (!k.isEmpty()) into.putIfAbsent(k, v);
    }
  }

  private static String dec(String s) {
    try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
  }

  private Route route(Req r) {
    Matcher m = UNLOCK.matcher(r.path);
    if (m.find()) { r.p.putIfAbsent("achievementId", dec(m.group(1))); return routes.get("achievements/unlock"); }
    for (Map.Entry<String, Route> e : routes.entrySet())
      if (r.path.equals(e.getKey()) || r.path.endsWith("/" + e.getKey())) return e.getValue();
    return null;
  }

  private static byte[] image(String path) throws IOException {
    BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
    int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
    for (int y = 4; y < 44; y++) for (int x = 4; x < 44; x++) img.setRGB(x, y, rgb);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(img, "png", bytes);
    return bytes.toByteArray();
  }

  // ---------------------------------------------------------------- XML

  /** A response document: the root element, status 0 and the message, then what the call adds. */
  static final class Xml {
    final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    final String root;
    Xml(String root, String message) { this(root, message, 0); }
    Xml(String root, String message, int status) { this.root = root; o(root).el("status", status).el("message", message); }
    Xml o(String tag) { b.append('<').append(tag).append('>'); return this; }
    Xml c(String tag) { b.append("</").append(tag).append('>'); return this; }
    /** A null value leaves the element out (an empty number would break the client's parse). */
    Xml el(String tag, Object v) {
      if (v == null) return this;
      String s = String.valueOf(v);
      o(tag);
      for (char ch : s.toCharArray())
        b.append(ch == '<' ? "&lt;" : ch == '>' ? "&gt;" : ch == '&' ? "&amp;" : String.valueOf(ch));
      return c(tag);
    }
    String end() { return b + "</" + root + ">"; }
  }

  private static String error(int status, String message) { return new Xml("response", message, status).end(); }

  private static Xml ok(String message) { return new Xml("response", message); }

  /** Writes the paging fields and returns the requested page of a list. */
  private static <T> List<T> page(Xml x, Req r, List<T> all, int size) throws Fail {
    int n = (int) Math.max(1, r.num("pageSize", size)), pg = (int) Math.max(1, r.num("pageNo", 1));
    x.el("totalRows", all.size()).el("pagecount", Math.max(1, (all.size() + n - 1) / n)).el("currentPage", pg);
    int from = (int) Math.min(all.size(), (long) (pg - 1) * n);
    return all.subList(from, Math.min(all.size(), from + n));
  }

  private <T> Xml list(Xml x, String tag, List<T> items, Writer<T> w) {
    x.o(tag);
    for (T t : items) w.write(t);
    return x.c(tag);
  }
  interface Writer<T> { void write(T t); }

  private String img(Req r, String name) { return r.base + "/img/" + name + ".png"; }

  private String fmt(long t) { return dates.format(new Date(t)); }

  private static long now() { return System.currentTimeMillis(); }

  private String id() { return String.valueOf(++seq); }

  private void user(Xml x, String tag, User u, Req r, Game g, Long completed, String point) {
    int exp = feint(u, null), lvl = 1 + exp / 100;
    Game last = u.lastGame == null ? null : games.get(u.lastGame);
    x.o(tag).el("uid", u.uid).el("ub", "").el("name", u.name);
    if (u == r.me) x.el("account", u.account).el("password", r.registered ? u.password : null);
    x.el("profilePictureUrl", img(r, "user" + u.uid)).el("gameFeint", feint(u, g)).el("achievementNum", unlocked(u, g).size())
        .el("medalNum", medals.stream().filter(m -> medalDate(u, m) != null).count()).el("highestScore", (int) best(u, g, null))
        .el("online", cfg(u, "3") != 0 && now() - u.seen < 10 * 60_000).el("dateline", fmt(u.created))
        .el("province", u.province).el("city", u.city).el("completeDate", completed == null ? null : fmt(completed))
        .el("userTitle", u.title).el("playGame", last == null ? "" : last.name).el("level", "Lv" + lvl)
        .el("currentExp", exp).el("levelExp", lvl * 100).el("friendFlag", r.me != null && isFriend(r.me, u))
        .el("point", point != null ? point : String.valueOf(u.honor)).c(tag);
  }

  private void game(Xml x, String tag, Game g, Req r, Share s) {
    x.o(tag).el("productId", g.id).el("productName", g.name).el("gameName", g.name).el("fee", g.fee)
        .el("billFlag", "0".equals(g.fee) ? "0" : "1").el("typeName", g.type).el("serviceId", g.id).el("operatorCode", "")
        .el("spName", "Stand-in").el("gameDesc", g.desc).el("gameImgUrl", img(r, "game" + g.id))
        .el("gameBroadImgUrl", img(r, "banner" + g.id)).el("gameDetailsUrl", r.base + "/op/show_game_info?product_id=" + g.id);
    if (r.me != null) {
      int f = feint(r.me, g);
      x.el("userFeint", f).el("achievementNum", unlocked(r.me, g).size()).el("highestScore", (int) best(r.me, g, null)).el("gameLevel", 1 + f / 100);
    }
    x.el("sharingNum", shares.stream().filter(h -> h.game.equals(g.id)).count()).el("userNum", g.players.size()).el("onLineDate", fmt(g.online));
    if (s != null) x.el("sharingDate", fmt(s.at)).el("sharingCause", s.cause);
    x.c(tag);
  }

  private void achievement(Xml x, Ach a, User target, Req r) {
    Long at = unlocks.getOrDefault(target.uid, Map.of()).get(a.key);
    long all = 0, ofFriends = 0;
    for (Map.Entry<String, Map<String, Long>> e : unlocks.entrySet())
      if (e.getValue().containsKey(a.key)) { all++; if (r.me != null && isFriend(r.me, users.get(e.getKey()))) ofFriends++; }
    x.o("achievement").el("achievementId", a.id).el("title", a.title).el("description", a.desc).el("feint", a.feint)
        .el("friendNum", ofFriends).el("userNum", all).el("iconUrl", img(r, "ach" + a.key.replace('/', '_')))
        .el("isSecret", a.secret).el("isUnlocked", at != null).el("unlockDate", at == null ? "" : fmt(at)).c("achievement");
  }

  private void medal(Xml x, Ach m, User target, Req r) {
    Long at = medalDate(target, m);
    long all = users.values().stream().filter(u -> medalDate(u, m) != null).count();
    long ofFriends = r.me == null ? 0 : users.values().stream().filter(u -> isFriend(r.me, u) && medalDate(u, m) != null).count();
    x.o("achievement").el("achievementId", m.id).el("title", m.title).el("description", m.desc).el("feint", 0)
        .el("friendNum", ofFriends).el("userNum", all).el("iconUrl", img(r, "medal" + m.id)).el("isSecret", false)
        .el("isUnlocked", at != null).el("unlockDate", at == null ? "" : fmt(at)).c("achievement");
  }

  private void movement(Xml x, Mov m, Req r) {
    User u = users.get(m.uid);
    x.o("movement").el("movementId", m.id).el("uid", m.uid).el("name", u.name).el("profilePictureUrl", img(r, "user" + u.uid))
        .el("message", m.text).el("productId", m.game).el("create_time", fmt(m.at)).el("type", m.type)
        .el("typeImgUrl", img(r, "type" + m.type)).c("movement");
  }

  private void message(Xml x, Msg m, User partner, int count, int fresh, Req r) {
    x.o("message").el("msgid", m.id).el("msgfromid", partner == null ? "0" : partner.uid)
        .el("msgfrom", partner == null ? "System" : partner.name).el("profilePictureUrl", img(r, partner == null ? "system" : "user" + partner.uid))
        .el("content", m.content).el("status", m.read ? 1 : 0).el("dateline", fmt(m.at)).el("count", count)
        .el("newCount", fresh).el("type", m.type).el("subject", m.subject).c("message");
  }

  private void topic(Xml x, Topic t, Req r) {
    User u = users.get(t.uid);
    x.o("topical").el("topicalId", t.id).el("uid", t.uid).el("title", t.title).el("content", t.content)
        .el("responseNum", t.replies.size()).el("viewNum", t.views).el("totalNum", t.replies.size() + t.views)
        .el("lastDate", fmt(t.last)).el("name", u.name).el("profilePictureUrl", img(r, "user" + u.uid))
        .el("createDate", fmt(t.at)).c("topical");
  }

  private void challenger(Xml x, String tag, Chal c, Req r) {
    User owner = users.get(c.uid), target = c.target.isEmpty() ? null : users.get(c.target);
    long[] mine = r.me == null ? null : c.entries.get(r.me.uid);
    int[] rec = record(owner);
    x.o(tag).el("challengerId", c.id).el("experimentNum", c.tries).el("availableTime", c.timeLong)
        .el("challengerUid", c.uid).el("byChallengerUid", c.target)
        .el("content", owner.name + " challenges " + (target == null ? "everyone" : target.name) + " in " + games.get(c.game).name)
        .el("ratio", ratio(rec)).el("honorPoints", owner.honor).el("honorUse", c.honorUse).el("victoryNum", rec[0])
        .el("failureNum", rec[1]).el("score", mine == null ? 0 : mine[0]).el("startTime", fmt(c.start))
        .el("endTime", c.end == 0 ? "" : fmt(c.end)).el("peopleNum", c.people)
        .el("participantNum", c.entries.keySet().stream().filter(u -> !u.equals(c.uid)).count())
        .el("challengerType", c.type).el("leaderboardId", c.lb).c(tag);
  }

  // ---------------------------------------------------------------- state helpers

  private Game game(String id) {
    return games.computeIfAbsent(id, k -> {
      Game g = new Game();
      g.id = k; g.name = k; g.type = "Game"; g.fee = "0"; g.desc = ""; g.online = now();
      for (String[] a : ACHIEVEMENTS) g.achs.put(a[0], ach(k, a[0], a[1], a[2], Integer.parseInt(a[3]), Boolean.parseBoolean(a[4])));
      return g;
    });
  }

  private static Ach ach(String game, String id, String title, String desc, int feint, boolean secret) {
    Ach a = new Ach();
    a.key = game + "/" + id; a.id = id; a.title = title; a.desc = desc; a.feint = feint; a.secret = secret;
    return a;
  }

  private User newUser(String imsi) {
    User u = new User();
    u.uid = id(); u.account = "gc" + u.uid; u.name = "Player" + u.uid; u.imsi = imsi; u.created = u.seen = now();
    users.put(u.uid, u);
    return u;
  }

  private int cfg(User u, String id) { return u.cfg.getOrDefault(id, 1); }

  private boolean isFriend(User a, User b) { return b != null && friends.getOrDefault(a.uid, Map.of()).containsKey(b.uid); }

  private List<User> friendsOf(User u) {
    return friends.getOrDefault(u.uid, Map.of()).keySet().stream().map(users::get).collect(Collectors.toList());
  }

  /** The user's unlock dates, in the game g (or in all games), oldest first. */
  private List<Long> unlocked(User u, Game g) {
    return unlocks.getOrDefault(u.uid, Map.of()).entrySet().stream()
        .filter(e -> g == null || e.getKey().startsWith(g.id + "/")).map(Map.Entry::getValue).sorted().collect(Collectors.toList());
  }

  private int feint(User u, Game g) {
    int sum = 0;
    for (String key : unlocks.getOrDefault(u.uid, Map.of()).keySet()) {
      String gid = key.substring(0, key.lastIndexOf('/'));
      if (g == null || g.id.equals(gid)) sum += games.get(gid).achs.get(key.substring(gid.length() + 1)).feint;
    }
    return sum;
  }

  private long best(User u, Game g, String lb) {
    long best = 0;
    for (Score s : scores)
      if (s.uid.equals(u.uid) && (g == null || s.game.equals(g.id)) && (lb == null || s.lb.equals(lb))) best = Math.max(best, s.score);
    return best;
  }

  /** When the user earned the medal, from what they have done; null if not (yet). */
  private Long medalDate(User u, Ach m) {
    List<Long> done;
    switch (m.id) {
      case "101": case "102": done = unlocked(u, null); break;
      case "103": done = scores.stream().filter(s -> s.uid.equals(u.uid)).map(s -> s.at).collect(Collectors.toList()); break;
      default: done = friends.getOrDefault(u.uid, Map.of()).values().stream().sorted().collect(Collectors.toList());
    }
    int need = m.id.equals("102") ? 3 : 1;
    return done.size() >= need ? done.get(need - 1) : null;
  }

  /** Victories and failures in the challenges the user took part in, once they are over. */
  private int[] record(User u) {
    int[] rec = new int[2];
    for (Chal c : chals.values()) {
      String w = winner(c);
      if (c.over && w != null && c.entries.size() > 1 && c.entries.containsKey(u.uid)) rec[w.equals(u.uid) ? 0 : 1]++;
    }
    return rec;
  }

  private static String ratio(int[] rec) { return rec[0] + rec[1] == 0 ? "0%" : (100 * rec[0] / (rec[0] + rec[1])) + "%"; }

  private static String winner(Chal c) {
    return c.entries.entrySet().stream().max(Comparator.comparingLong(e -> e.getValue()[0])).map(Map.Entry::getKey).orElse(null);
  }

  private void expire() {
    for (Chal c : chals.values()) if (!c.over && c.end > 0 && now() > c.end) settle(c);
  }

  private String settle(Chal c) {
    c.over = true;
    String w = winner(c);
    if (w == null || c.entries.size() < 2) return "The challenge is over: nobody took it up";
    User win = users.get(w);
    for (String uid : c.entries.keySet()) {
      if (uid.equals(w)) continue;
      User u = users.get(uid);
      int lost = Math.min(u.honor, c.honorUse);
      u.honor -= lost; win.honor += lost;
      system(u, "Challenge over", win.name + " won the challenge " + c.id);
    }
    movement(win, c.game, MV_CHAL, win.name + " won the challenge " + c.id + " in " + games.get(c.game).name);
    return "The challenge is over: " + win.name + " wins";
  }

  private void movement(User u, String game, int type, String text) {
    Mov m = new Mov();
    m.id = id(); m.uid = u.uid; m.game = game; m.type = type; m.at = now();
    m.text = game == null ? text : text.replace(games.get(game).name, "#" + games.get(game).name + "#"); // #..#: a link to the game
    movs.add(0, m);
  }

  private Msg send(User from, User to, int type, String subject, String content) {
    Msg m = new Msg();
    m.id = ++seq; m.from = from == null ? "0" : from.uid; m.to = to.uid; m.type = type; m.subject = subject; m.content = content; m.at = now();
    msgs.add(m);
    return m;
  }

  private void system(User to, String subject, String content) { send(null, to, 1, subject, content); }

  private Xml users(String root, String tag, Req r, List<User> all, int size, Game g) throws Fail {
    Xml x = new Xml(root, "");
    return list(x, tag, page(x, r, all, size), u -> user(x, "user", u, r, g, null, null));
  }

  // ---------------------------------------------------------------- routes

  private void routes() {
    // login
    routes.put("login", this::login);
    routes.put("token_login", this::tokenLogin);
    routes.put("auto_reg", this::autoReg);
    routes.put("get_token", this::getToken);
    // leaderboards
    routes.put("leaderboards", this::submitScore);
    routes.put("leaderboards/high_scores", this::highScores);
    routes.put("leaderboards/game_type_leaderboard_list", this::leaderboards);
    routes.put("leaderboards/game_levels", this::levels);
    // achievements
    routes.put("achievements/unlock", this::unlock);
    routes.put("achievements", this::achievements);
    routes.put("achievement/user_sysAchievement", this::medals);
    routes.put("achievement/achievement_leaderboard", this::achievementRanking);
    routes.put("achievement/complete_achievement_user", this::achievementUsers);
    routes.put("achievement/complete_sysAchievement_user", this::medalUsers);
    routes.put("user/set_user_title", this::setTitle);
    // friends and users
    routes.put("friend_requests/friend_list", r -> users("userListResponse", "users", r, friendsOf(r.user("uid")), 10, null));
    routes.put("friend_requests/friend_query", this::searchUsers);
    routes.put("friend_requests/search_friend", this::searchUsers);
    routes.put("friend_requests/friend_applyList", this::applyList);
    routes.put("friend_requests/friend_add", this::friendAdd);
    routes.put("friend_requests/friend_accept", this::friendAccept);
    routes.put("friend_requests/friend_ignore", this::friendIgnore);
    routes.put("friend_requests/friend_delete", this::friendDelete);
    routes.put("game_user_list", this::gameUsers);
    routes.put("user_info", this::userInfo);
    routes.put("gameMaster/master_category_list", this::masterTypes);
    routes.put("gameMaster/master_list", this::masters);
    routes.put("up_nick_name", this::nickname);
    routes.put("up_user_pwd", this::password);
    // messages
    routes.put("message/user_msg_sum_list", this::inbox);
    routes.put("message/user_sys_msgList", this::systemMessages);
    routes.put("message/msg_session_list", this::conversation);
    routes.put("message/send_message", this::sendMessage);
    routes.put("message/del_msg_session_list", this::deleteConversation);
    routes.put("message/delete_message", this::deleteMessage);
    // activity feeds
    routes.put("friend_movement", r -> { User me = r.me(); return movements(r, m -> isFriend(me, users.get(m.uid))); });
    routes.put("user_movement", r -> { User u = r.user("uid"); return movements(r, m -> m.uid.equals(u.uid)); });
    routes.put("game_movement", r -> { Game g = r.game(); return movements(r, m -> g.id.equals(m.game)); });
    // topics
    routes.put("topical/game_topical_list", r -> { Game g = r.game(); return topics(r, t -> t.game.equals(g.id)); });
    routes.put("topical/user_topical_list", r -> {
      User me = r.me();
      return topics(r, "1".equals(r.s("friend_flag")) ? t -> isFriend(me, users.get(t.uid)) : t -> t.uid.equals(me.uid));
    });
    routes.put("topical/release_topical", this::postTopic);
    routes.put("topical/delete_topical", this::deleteTopic);
    routes.put("topical/reply_topical_list", this::replies);
    routes.put("topical/reply_topical", this::reply);
    routes.put("topical/delete_reply_topical", this::deleteReply);
    // challenges
    routes.put("challenger/my_challenge_list", r -> { User me = r.me(); return challenges("challengerListResponse", r,
        c -> !c.over && (c.uid.equals(me.uid) || c.entries.containsKey(me.uid))); });
    routes.put("challenger/my_challenge_exp", r -> { User me = r.me(); return challenges("challengerListResponse", r,
        c -> !c.over && !c.uid.equals(me.uid) && !c.entries.containsKey(me.uid) && (c.target.isEmpty() || c.target.equals(me.uid))); });
    routes.put("challenger/challenge_movement_list", r -> { User me = r.me(); return challenges("challengeHistoryResponse", r,
        c -> c.over && (c.uid.equals(me.uid) || c.entries.containsKey(me.uid))); });
    routes.put("challenger/user_sponsor_challenge", this::sponsor);
    routes.put("challenger/user_challenger", this::myRecord);
    routes.put("challenger/delete_challenger", this::deleteChallenge);
    routes.put("challenger/end_challenge", this::endChallenge);
    routes.put("challenger/upload_challenge_score", this::challengeScore);
    routes.put("challenger/challenge_situation", this::situation);
    // games and sharing
    routes.put("gameStore/recommended_game_list", r -> store(r, sorted(g -> -g.players.size())));
    routes.put("gameStore/friend_game_List", r -> { User me = r.me(); return store(r, filtered(g -> g.players.stream().anyMatch(u -> isFriend(me, users.get(u))))); });
    routes.put("gameStore/love_game_list", r -> { User me = r.me(); return store(r, filtered(g -> g.players.contains(me.uid))); });
    routes.put("gameStore/brand_excellent_game_list", r -> store(r, sorted(g -> -shares.stream().filter(s -> s.game.equals(g.id)).count())));
    routes.put("gameStore/new_express_game_list", r -> store(r, sorted(g -> -g.online)));
    routes.put("gameStore/guess_love_game_list", r -> { User me = r.me(); return store(r, filtered(g -> !g.players.contains(me.uid))); });
    routes.put("contents_nesting_list", r -> {
      Xml x = new Xml("contentsNestingListResponse", "");
      return list(x, "contentsNestings", sorted(g -> g.type), g -> game(x, "gameNesting", g, r, null));
    });
    routes.put("show_game_info", r -> { Game g = r.game(); Xml x = new Xml("gameInfoResponse", ""); game(x, "gameInfo", g, r, null); return x; });
    routes.put("user_game_list", this::userGames);
    routes.put("friend_game_sharing", this::sharedWithMe);
    routes.put("sharing/send_game_sharing", this::shareGame);
    routes.put("sharing/weibo_sharing", this::weibo);
    // ads and settings
    routes.put("sys/advertisement_list", this::ads);
    routes.put("user/user_cfgDetails_list", this::settings);
    routes.put("user/update_userCfg", this::updateSetting);
  }

  // login --------------------------------------------------------------------

  private Xml loggedIn(Req r, User u) {
    r.sid = UUID.randomUUID().toString();
    sessions.put(r.sid, u.uid);
    r.me = u; u.seen = now();
    if (r.game != null) { r.game.players.add(u.uid); u.lastGame = r.game.id; }
    Xml x = new Xml("loginResponse", "Welcome, " + u.name);
    user(x, "user", u, r, null, null, null);
    x.el("version", 1).o("categories");
    int id = 0;
    for (String group : MODULES)
      for (String item : group.replace(':', ',').split(",")) category(x, String.valueOf(++id), "0", item.split("=")[0], item.split("=")[1], r);
    for (int t = 0; t < 2; t++) category(x, "m" + t, "MT", String.valueOf(t), t == 0 ? "Message" : "System", r);
    for (int t = 1; t <= MOVEMENT_TYPES.length; t++) category(x, "d" + t, "DT", String.valueOf(t), MOVEMENT_TYPES[t - 1], r);
    category(x, "MT", "0", "MessageType", "Message types", r);
    // the share templates (the name is also the description): the game's name, then its address
    category(x, "AlertInfoType1", "0", "AlertInfoType1", "I am playing %s.", r);
    category(x, "AlertInfoType2", "0", "AlertInfoType2", " Get it at %s", r);
    // the challenge form's choices: the screens list a group's children with the name as the value, the id as the label
    for (String[] group : CHALLENGE_OPTIONS) {
      category(x, group[0], "0", group[0], group[0], r);
      for (int i = 2; i < group.length; i++) category(x, group[i] + group[1], group[0], String.valueOf(i - 1), group[i], r);
    }
    category(x, "DT", "0", "DynamicType", "Activity types", r);
    x.c("categories").o("moduleList");
    id = 0;
    for (int n = 0; n < MODULES.length; n++) {
      String[] parts = MODULES[n].split(":");
      int parent = ++id, order = 0;
      module(x, 0, parent, parts[0], n + 1, r);
      for (String item : parts[1].split(",")) module(x, parent, ++id, item, ++order, r);
    }
    return x.c("moduleList");
  }

  private void category(Xml x, String id, String parent, String key, String name, Req r) {
    x.o("category").el("id", id).el("parentId", parent).el("key", key).el("name", name).el("description", name)
        .el("iconUrl", img(r, "category" + id)).c("category");
  }

  private void module(Xml x, int parent, int id, String item, int order, Req r) {
    x.o("module").el("parent", parent).el("moduleId", id).el("key", item.split("=")[0]).el("name", item.split("=")[1])
        .el("imgUrl", img(r, "module" + id)).el("status", "1").el("showOrder", order).c("module");
  }

  private Xml login(Req r) throws Fail {
    String account = r.need("user_name"), pwd = r.need("user_pwd");
    User u = users.values().stream().filter(v -> v.account.equals(account)).findFirst().orElse(null);
    if (u == null || u.password.isEmpty() || !u.password.equals(pwd)) throw new Fail(BAD_LOGIN, "Wrong account or password");
    return loggedIn(r, u);
  }

  private Xml tokenLogin(Req r) throws Fail {
    String token = r.s("token"), imsi = r.s("imsi");
    User u = users.get(tokens.getOrDefault(token, ""));
    if (token.isEmpty() || u == null || (!imsi.isEmpty() && !imsi.equals(u.imsi))) throw new Fail(BAD_TOKEN, "The token is not valid");
    return loggedIn(r, u);
  }

  /** Registers the subscriber (or hands back the one whose session this is); a new one gets its password. */
  private Xml autoReg(Req r) {
    if (r.me != null) return loggedIn(r, r.me);
    User u = newUser(null);
    u.password = String.valueOf(100000 + new Random().nextInt(900000));
    r.registered = true;
    return loggedIn(r, u);
  }

  /** The SMS carrying imsi and randNum can't reach this stand-in; it hands the token out on asking. */
  private Xml getToken(Req r) throws Fail {
    String imsi = r.need("imsi");
    r.need("randNum");
    User u = users.values().stream().filter(v -> imsi.equals(v.imsi)).findFirst().orElseGet(() -> newUser(imsi));
    tokens.values().removeIf(u.uid::equals);
    String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    tokens.put(token, u.uid);
    Xml x = new Xml("userTokenResponse", "");
    return x.o("userToken").el("imsi", imsi).el("token", token).c("userToken");
  }

  // leaderboards -------------------------------------------------------------

  private Xml submitScore(Req r) throws Fail {
    User me = r.me();
    Game g = r.game();
    Score s = new Score();
    s.uid = me.uid; s.game = g.id; s.lb = r.s("leaderboard_id").isEmpty() ? "0" : r.s("leaderboard_id");
    s.score = r.num("score", -1); s.at = now();
    if (s.score < 0) throw new Fail(BAD_PARAM, "score is required");
    boolean record = s.score > best(me, g, s.lb) || scores.stream().noneMatch(o -> o.uid.equals(me.uid) && o.game.equals(g.id) && o.lb.equals(s.lb));
    scores.add(s);
    if (!record) return ok("Score submitted");
    movement(me, g.id, MV_SCORE, me.name + " scored " + s.score + " in " + g.name);
    return ok("New high score: " + s.score);
  }

  /** Each player's best score on a leaderboard in a span (0 all time, 1 day, 2 week, 3 month), best first. */
  private List<Score> ranking(Game g, String lb, long span) {
    long since = span == 1 ? now() - DAY : span == 2 ? now() - 7 * DAY : span == 3 ? now() - 30 * DAY : 0;
    Map<String, Score> best = new LinkedHashMap<>();
    for (Score s : scores)
      if (s.game.equals(g.id) && s.lb.equals(lb) && s.at >= since) best.merge(s.uid, s, (a, b) -> b.score > a.score ? b : a);
    List<Score> list = new ArrayList<>(best.values());
    list.sort(Comparator.comparingLong((Score s) -> -s.score).thenComparingLong(s -> s.at));
    return list;
  }

  private Xml highScores(Req r) throws Fail {
    User me = r.me();
    String lb = r.s("leaderboard_id").isEmpty() ? "0" : r.s("leaderboard_id");
    List<Score> all = ranking(r.game(), lb, r.num("data_span", 0));
    Xml x = new Xml("leaderboardResponse", "");
    List<Score> pg = page(x, r, all, 8);
    for (int i = 0; i < all.size(); i++) if (all.get(i).uid.equals(me.uid)) highScore(x, "currentUserHighScore", all.get(i), i + 1, r);
    x.o("highScores");
    for (Score s : pg) highScore(x, "highScore", s, all.indexOf(s) + 1, r);
    return x.c("highScores");
  }

  private void highScore(Xml x, String tag, Score s, int rank, Req r) {
    x.o(tag).el("score", s.score).el("rank", rank).el("name", users.get(s.uid).name)
        .el("profilePictureUrl", img(r, "user" + s.uid)).el("uid", s.uid).el("completeDate", fmt(s.at)).c(tag);
  }

  /** The game's main leaderboard "0" and every other one it has scores on. */
  private List<String> boards(Game g) {
    Set<String> ids = new TreeSet<>(Set.of("0"));
    for (Score s : scores) if (s.game.equals(g.id)) ids.add(s.lb);
    return new ArrayList<>(ids);
  }

  private Xml leaderboards(Req r) throws Fail {
    Game g = r.game();
    Xml x = new Xml("gameLeaderboardListResponse", "");
    return list(x, "leaderboardList", boards(g), id -> x.o("leaderboard").el("leaderboardId", id).el("type", 0).el("parent", "-1")
        .el("title", id.equals("0") ? g.name : "Leaderboard " + id).el("description", ranking(g, id, 0).size() + " players")
        .el("startTime", fmt(g.online)).el("endTime", "").el("leafNode", 0).c("leaderboard"));
  }

  private Xml levels(Req r) throws Fail {
    Xml x = new Xml("gameLevelsListResponse", "");
    List<String> ids = boards(r.game());
    if (ids.size() > 1) ids.remove("0");
    return list(x, "gameLevels", ids, id -> x.o("levels").el("title", id.equals("0") ? "All levels" : "Level " + id).el("leaderboardId", id).c("levels"));
  }

  // achievements -------------------------------------------------------------

  private Xml unlock(Req r) throws Fail {
    User me = r.me();
    Game g = r.game();
    Ach a = g.achs.get(r.need("achievementId"));
    if (a == null) throw new Fail(NOT_FOUND, "No such achievement: " + r.s("achievementId"));
    Map<String, Long> mine = unlocks.computeIfAbsent(me.uid, k -> new HashMap<>());
    if (mine.containsKey(a.key)) return ok("Already unlocked: " + a.title);
    mine.put(a.key, now());
    movement(me, g.id, MV_ACH, me.name + " unlocked " + a.title + " in " + g.name);
    return ok("Achievement unlocked: " + a.title);
  }

  private Xml achievements(Req r) throws Fail {
    User target = r.user("friendId");
    Xml x = new Xml("achievementListResponse", "");
    return list(x, "achievements", new ArrayList<>(r.game().achs.values()), a -> achievement(x, a, target, r));
  }

  private Xml medals(Req r) throws Fail {
    User target = r.user("uid");
    Xml x = new Xml("achievementListResponse", "");
    return list(x, "achievements", medals, m -> medal(x, m, target, r));
  }

  private Xml achievementRanking(Req r) throws Fail {
    User me = r.me();
    Game g = r.game();
    List<User> all = users.values().stream()
        .filter(u -> "1".equals(r.s("friend_flag")) ? u == me || isFriend(me, u) : !unlocked(u, g).isEmpty())
        .sorted(Comparator.comparingInt(u -> -feint(u, g))).collect(Collectors.toList());
    return users("achievementRankingResponse", "users", r, all, 8, g);
  }

  private Xml achievementUsers(Req r) throws Fail {
    r.me();
    Ach a = r.game().achs.get(r.need("achievement_id"));
    if (a == null) throw new Fail(NOT_FOUND, "No such achievement: " + r.s("achievement_id"));
    return completers("completeAchievementUsersResponse", r, u -> unlocks.getOrDefault(u.uid, Map.of()).get(a.key), 10);
  }

  private Xml medalUsers(Req r) throws Fail {
    r.me();
    Ach m = medal(r.need("achievement_id"));
    return completers("completeMedalUsersResponse", r, u -> medalDate(u, m), 8);
  }

  private Ach medal(String id) throws Fail {
    for (Ach m : medals) if (m.id.equals(id)) return m;
    throw new Fail(NOT_FOUND, "No such medal: " + id);
  }

  private Xml completers(String root, Req r, java.util.function.Function<User, Long> when, int size) throws Fail {
    List<User> all = users.values().stream().filter(u -> when.apply(u) != null)
        .sorted(Comparator.comparingLong(u -> -when.apply(u))).collect(Collectors.toList());
    Xml x = new Xml(root, "");
    return list(x, "users", page(x, r, all, size), u -> user(x, "user", u, r, r.game, when.apply(u), null));
  }

  private Xml setTitle(Req r) throws Fail {
    User me = r.me();
    Ach m = medal(r.need("sys_achievement_id"));
    if (medalDate(me, m) == null) throw new Fail(NOT_ALLOWED, "You have not earned the medal " + m.title);
    me.title = m.title;
    return ok("Your title is now " + m.title);
  }

  // friends and users --------------------------------------------------------

  private Xml searchUsers(Req r) throws Fail {
    User me = r.me();
    List<User> all = users.values().stream().filter(u -> u != me
        && match(u.name, r.s("name"), true) && match(u.sex, r.s("sex"), false) && match(u.tel, r.s("tel"), false)
        && match(u.province, r.s("province"), false) && match(u.city, r.s("city"), false)).collect(Collectors.toList());
    return users("userListResponse", "users", r, all, 10, null);
  }

  private static boolean match(String value, String filter, boolean part) {
    return filter.isEmpty() || (part ? value.toLowerCase().contains(filter.toLowerCase()) : value.equalsIgnoreCase(filter));
  }

  private Xml applyList(Req r) throws Fail {
    Map<String, Long> pending = requests.getOrDefault(r.me().uid, Map.of());
    Xml x = new Xml("applyListResponse", "");
    return list(x, "applyList", page(x, r, new ArrayList<>(pending.keySet()), 10), uid -> user(x, "user", users.get(uid), r, null, pending.get(uid), null));
  }

  private User other(Req r, String key) throws Fail {
    User me = r.me(), u = users.get(r.need(key));
    if (u == null) throw new Fail(NOT_FOUND, "No such user: " + r.s(key));
    if (u == me) throw new Fail(NOT_ALLOWED, "That is you");
    return u;
  }

  private void befriend(User a, User b) {
    long at = now();
    friends.computeIfAbsent(a.uid, k -> new LinkedHashMap<>()).put(b.uid, at);
    friends.computeIfAbsent(b.uid, k -> new LinkedHashMap<>()).put(a.uid, at);
    requests.getOrDefault(a.uid, new HashMap<>()).remove(b.uid);
    requests.getOrDefault(b.uid, new HashMap<>()).remove(a.uid);
    movement(a, null, MV_FRIEND, a.name + " and " + b.name + " are now friends");
  }

  private Xml friendAdd(Req r) throws Fail {
    User me = r.me(), u = other(r, "friendId");
    if (isFriend(me, u)) throw new Fail(ALREADY, u.name + " is already your friend");
    if (requests.getOrDefault(me.uid, Map.of()).containsKey(u.uid)) { befriend(me, u); return ok(u.name + " is now your friend"); }
    if (cfg(u, "2") == 0) throw new Fail(NOT_ALLOWED, u.name + " does not take friend requests");
    Map<String, Long> theirs = requests.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
    if (theirs.containsKey(me.uid)) throw new Fail(ALREADY, "You have already asked " + u.name);
    theirs.put(me.uid, now());
    system(u, "Friend request", me.name + " wants to be your friend");
    return ok("Friend request sent to " + u.name);
  }

  private Xml friendAccept(Req r) throws Fail {
    User me = r.me(), u = other(r, "friendId");
    if (!requests.getOrDefault(me.uid, Map.of()).containsKey(u.uid)) throw new Fail(NOT_FOUND, "No friend request from " + u.name);
    befriend(me, u);
    system(u, "Friend request", me.name + " accepted your friend request");
    return ok(u.name + " is now your friend");
  }

  private Xml friendIgnore(Req r) throws Fail {
    User me = r.me(), u = other(r, "friendId");
    if (requests.getOrDefault(me.uid, new HashMap<>()).remove(u.uid) == null) throw new Fail(NOT_FOUND, "No friend request from " + u.name);
    return ok("Request from " + u.name + " ignored");
  }

  private Xml friendDelete(Req r) throws Fail {
    User me = r.me(), u = other(r, "friendId");
    if (!isFriend(me, u)) throw new Fail(NOT_FOUND, u.name + " is not your friend");
    friends.get(me.uid).remove(u.uid);
    friends.get(u.uid).remove(me.uid);
    return ok(u.name + " is no longer your friend");
  }

  private Xml gameUsers(Req r) throws Fail {
    User me = r.me();
    Game g = r.s("product_id").isEmpty() ? null : r.game();
    List<User> all = ("1".equals(r.s("friend_flag")) ? friendsOf(me) : new ArrayList<>(users.values())).stream()
        .filter(u -> u != me && (g == null || g.players.contains(u.uid)) && match(u.name, r.s("name"), true)).collect(Collectors.toList());
    return users("gameUserResponse", "users", r, all, 10, g);
  }

  private Xml userInfo(Req r) throws Fail {
    User u = r.user("uid");
    Xml x = new Xml("userResponse", "");
    user(x, "user", u, r, null, null, null);
    return x;
  }

  private Xml masterTypes(Req r) throws Fail {
    r.me();
    Xml x = new Xml("masterTypeListResponse", "");
    return list(x, "masterTypeList", Arrays.asList(MASTERS), m -> x.o("masterType").el("categoryKey", m[0]).el("title", m[1])
        .el("description", m[2]).el("requestPath", r.base + "/op/gameMaster/master_list?category_key=" + m[0]
            + (r.game == null ? "" : "&product_id=" + r.game.id) + "&pageNo=1&pageSize=10").c("masterType"));
  }

  /** The masters of a kind: players ranked by their best score, achievement points or challenges won. */
  private Xml masters(Req r) throws Fail {
    r.me();
    String kind = r.need("category_key");
    if (Arrays.stream(MASTERS).noneMatch(m -> m[0].equals(kind))) throw new Fail(NOT_FOUND, "No such master type: " + kind);
    Game g = kind.equals("challenge") ? null : r.game();
    java.util.function.ToLongFunction<User> points = kind.equals("score") ? u -> best(u, g, null)
        : kind.equals("achievement") ? u -> feint(u, g) : u -> record(u)[0];
    List<User> all = users.values().stream().filter(u -> points.applyAsLong(u) > 0)
        .sorted(Comparator.comparingLong(u -> -points.applyAsLong(u))).collect(Collectors.toList());
    Xml x = new Xml("masterListResponse", "");
    return list(x, "masterList", page(x, r, all, 10), u -> user(x, "user", u, r, g, null, String.valueOf(points.applyAsLong(u))));
  }

  private Xml nickname(Req r) throws Fail {
    User me = r.me();
    me.name = r.need("name");
    return ok("Your nickname is now " + me.name);
  }

  private Xml password(Req r) throws Fail {
    User me = r.me();
    String pwd = r.need("newpwd");
    if (!me.password.equals(r.s("oldpwd"))) throw new Fail(BAD_LOGIN, "The old password is wrong");
    if (pwd.contains(" ")) throw new Fail(BAD_PARAM, "A password has no spaces");
    me.password = pwd;
    return ok("Password changed");
  }

  // messages -----------------------------------------------------------------

  private List<Msg> visible(User me, Predicate<Msg> which) {
    return msgs.stream().filter(m -> !m.hidden.contains(me.uid) && (m.to.equals(me.uid) || m.from.equals(me.uid)) && which.test(m))
        .collect(Collectors.toList());
  }

  private Xml inbox(Req r) throws Fail {
    User me = r.me();
    Map<String, List<Msg>> byPartner = new LinkedHashMap<>();
    List<Msg> mine = visible(me, m -> m.type == 0);
    Collections.reverse(mine);
    for (Msg m : mine) byPartner.computeIfAbsent(m.from.equals(me.uid) ? m.to : m.from, k -> new ArrayList<>()).add(m);
    Xml x = new Xml("messageListResponse", "");
    return list(x, "messages", page(x, r, new ArrayList<>(byPartner.keySet()), 8), uid -> {
      List<Msg> talk = byPartner.get(uid);
      message(x, talk.get(0), users.get(uid), talk.size(), (int) talk.stream().filter(m -> !m.read && m.to.equals(me.uid)).count(), r);
    });
  }

  private Xml systemMessages(Req r) throws Fail {
    User me = r.me();
    List<Msg> all = visible(me, m -> m.type == 1 && m.to.equals(me.uid) && ("1".equals(r.s("all_flag")) || !m.read));
    Collections.reverse(all);
    Xml x = new Xml("messageListResponse", "");
    List<Msg> pg = page(x, r, all, 8);
    list(x, "messages", pg, m -> message(x, m, null, 1, m.read ? 0 : 1, r));
    pg.forEach(m -> m.read = true);
    return x;
  }

  private Xml conversation(Req r) throws Fail {
    User me = r.me(), u = other(r, "msgfromid");
    List<Msg> talk = visible(me, m -> m.type == 0 && (m.from.equals(u.uid) || m.to.equals(u.uid)));
    Xml x = new Xml("messageListResponse", "");
    List<Msg> pg = page(x, r, talk, Math.max(1, talk.size()));
    list(x, "messages", pg, m -> message(x, m, users.get(m.from), 1, 0, r));
    pg.stream().filter(m -> m.to.equals(me.uid)).forEach(m -> m.read = true);
    return x;
  }

  private Xml sendMessage(Req r) throws Fail {
    User me = r.me(), u = other(r, "friendId");
    String text = r.need("message");
    if (cfg(u, "1") == 0) throw new Fail(NOT_ALLOWED, u.name + " does not take messages");
    send(me, u, 0, "", text);
    return ok("Message sent to " + u.name);
  }

  private Xml deleteConversation(Req r) throws Fail {
    User me = r.me(), u = other(r, "msgFromUid");
    List<Msg> talk = visible(me, m -> m.type == 0 && (m.from.equals(u.uid) || m.to.equals(u.uid)));
    if (talk.isEmpty()) throw new Fail(NOT_FOUND, "No messages with " + u.name);
    talk.forEach(m -> m.hidden.add(me.uid));
    return ok(talk.size() + " messages deleted");
  }

  private Xml deleteMessage(Req r) throws Fail {
    User me = r.me();
    long id = r.num("msgid", -1);
    List<Msg> one = visible(me, m -> m.id == id);
    if (one.isEmpty()) throw new Fail(NOT_FOUND, "No such message: " + r.s("msgid"));
    one.get(0).hidden.add(me.uid);
    return ok("Message deleted");
  }

  // activity feeds -----------------------------------------------------------

  private Xml movements(Req r, Predicate<Mov> which) throws Fail {
    r.me();
    Xml x = new Xml("movementListResponse", "");
    return list(x, "movements", page(x, r, movs.stream().filter(which).collect(Collectors.toList()), 8), m -> movement(x, m, r));
  }

  // topics -------------------------------------------------------------------

  private Xml topics(Req r, Predicate<Topic> which) throws Fail {
    r.me();
    List<Topic> all = topics.values().stream().filter(which).sorted(Comparator.comparingLong(t -> -t.last)).collect(Collectors.toList());
    Xml x = new Xml("gameTopicalListResponse", "");
    return list(x, "topicalList", page(x, r, all, 8), t -> topic(x, t, r));
  }

  private Topic topic(Req r) throws Fail {
    Topic t = topics.get(r.need("topical_id"));
    if (t == null) throw new Fail(NOT_FOUND, "No such topic: " + r.s("topical_id"));
    return t;
  }

  private Xml postTopic(Req r) throws Fail {
    User me = r.me();
    Game g = r.game();
    Topic t = new Topic();
    t.content = r.need("content");
    t.title = r.s("topical_title");
    t.id = id(); t.game = g.id; t.uid = me.uid; t.at = t.last = now();
    topics.put(t.id, t);
    movement(me, g.id, MV_TOPIC, me.name + " posted a topic in " + g.name);
    return ok("Topic posted");
  }

  private Xml deleteTopic(Req r) throws Fail {
    Topic t = topic(r);
    if (!t.uid.equals(r.me().uid)) throw new Fail(NOT_ALLOWED, "Only its author can delete a topic");
    topics.remove(t.id);
    return ok("Topic deleted");
  }

  private Xml replies(Req r) throws Fail {
    r.me();
    Topic t = topic(r);
    t.views++;
    Xml x = new Xml("replyTopicalListResponse", "");
    List<Reply> pg = page(x, r, t.replies, 8);
    topic(x, t, r);
    return list(x, "replyTopicals", pg, p -> x.o("replyTopical").el("uid", p.uid).el("name", users.get(p.uid).name)
        .el("profilePictureUrl", img(r, "user" + p.uid)).el("replyTopicalId", p.id).el("content", p.content)
        .el("replyDate", fmt(p.at)).c("replyTopical"));
  }

  private Xml reply(Req r) throws Fail {
    User me = r.me();
    Topic t = topic(r);
    Reply p = new Reply();
    p.content = r.need("content");
    p.replyTo = r.s("reply_topical_id").replaceAll("^0$", ""); // "0": a reply to the topic itself
    if (!p.replyTo.isEmpty() && t.replies.stream().noneMatch(q -> q.id.equals(p.replyTo))) throw new Fail(NOT_FOUND, "No such reply: " + p.replyTo);
    p.id = id(); p.uid = me.uid; p.at = t.last = now();
    t.replies.add(p);
    return ok("Reply posted");
  }

  private Xml deleteReply(Req r) throws Fail {
    User me = r.me();
    String id = r.need("reply_topical_id");
    for (Topic t : topics.values())
      for (Reply p : t.replies)
        if (p.id.equals(id)) {
          if (!p.uid.equals(me.uid) && !t.uid.equals(me.uid)) throw new Fail(NOT_ALLOWED, "Only its author can delete a reply");
          t.replies.remove(p);
          return ok("Reply deleted");
        }
    throw new Fail(NOT_FOUND, "No such reply: " + id);
  }

  // challenges ---------------------------------------------------------------

  private Xml challenges(String root, Req r, Predicate<Chal> which) throws Fail {
    expire();
    List<Chal> all = chals.values().stream().filter(which).sorted(Comparator.comparingLong(c -> -c.start)).collect(Collectors.toList());
    Xml x = new Xml(root, "");
    return list(x, "challengers", page(x, r, all, 8), c -> challenger(x, "challenger", c, r));
  }

  private Chal chal(Req r, String key) throws Fail {
    expire();
    Chal c = chals.get(r.need(key));
    if (c == null) throw new Fail(NOT_FOUND, "No such challenge: " + r.s(key));
    return c;
  }

  private Xml sponsor(Req r) throws Fail {
    User me = r.me();
    Chal c = new Chal();
    c.game = r.game().id;
    c.type = (int) r.num("challenger_type", 0);
    c.tries = (int) r.num("experiment_num", 1);
    c.people = (int) r.num("people_num", 0);
    c.honorUse = (int) r.num("honor_use", 0);
    long hours = r.num("time_long", 0);
    c.target = r.s("by_challenger_uid");
    c.lb = r.s("g_leaderboard_id").isEmpty() ? "0" : r.s("g_leaderboard_id");
    if (c.tries <= 0 || c.people <= 0 || c.honorUse <= 0 || hours < 0) throw new Fail(BAD_PARAM, "experiment_num, people_num and honor_use must be above 0");
    if (c.honorUse > me.honor) throw new Fail(NOT_ALLOWED, "You have only " + me.honor + " honor points");
    if (!c.target.isEmpty()) other(r, "by_challenger_uid");
    c.id = id(); c.uid = me.uid; c.start = now(); c.end = hours == 0 ? 0 : c.start + hours * HOUR;
    c.timeLong = hours == 0 ? "" : String.valueOf(hours);
    c.entries.put(me.uid, new long[] {0, 0});
    chals.put(c.id, c);
    if (!c.target.isEmpty()) system(users.get(c.target), "Challenge", me.name + " challenges you: challenge " + c.id);
    movement(me, c.game, MV_CHAL, me.name + " started a challenge in " + games.get(c.game).name);
    Xml x = new Xml("challengerResponse", "Challenge " + c.id + " started");
    challenger(x, "challenger", c, r);
    return x;
  }

  private Xml myRecord(Req r) throws Fail {
    User me = r.me();
    expire();
    int[] rec = record(me);
    Xml x = new Xml("userChallengerResponse", "");
    return x.o("challenger").el("challengerUid", me.uid).el("ratio", ratio(rec)).el("honorPoints", me.honor)
        .el("victoryNum", rec[0]).el("failureNum", rec[1])
        .el("participantNum", chals.values().stream().filter(c -> c.entries.containsKey(me.uid)).count()).c("challenger");
  }

  private Xml deleteChallenge(Req r) throws Fail {
    Chal c = chal(r, "challengerId");
    if (!c.uid.equals(r.me().uid)) throw new Fail(NOT_ALLOWED, "Only its sponsor can delete a challenge");
    chals.remove(c.id);
    return ok("Challenge deleted");
  }

  private Xml endChallenge(Req r) throws Fail {
    Chal c = chal(r, "challenger_id");
    if (!c.uid.equals(r.me().uid)) throw new Fail(NOT_ALLOWED, "Only its sponsor can end a challenge");
    if (c.over) throw new Fail(ALREADY, "The challenge is already over");
    return new Xml("endChallengeResponse", settle(c));
  }

  private Xml challengeScore(Req r) throws Fail {
    User me = r.me();
    Chal c = chal(r, "challenger_id");
    long score = r.num("challenge_score", -1);
    if (score < 0) throw new Fail(BAD_PARAM, "challenge_score is required");
    if (c.over) throw new Fail(NOT_ALLOWED, "The challenge is over");
    long[] e = c.entries.get(me.uid);
    if (e == null) {
      if (!c.target.isEmpty() && !c.target.equals(me.uid)) throw new Fail(NOT_ALLOWED, "This challenge is for someone else");
      if (c.entries.size() - 1 >= c.people) throw new Fail(NOT_ALLOWED, "The challenge is full");
      if (me.honor < c.honorUse) throw new Fail(NOT_ALLOWED, "You have only " + me.honor + " honor points");
      c.entries.put(me.uid, e = new long[] {0, 0});
    }
    if (e[1] >= c.tries) throw new Fail(NOT_ALLOWED, "No tries left in this challenge");
    e[1]++;
    e[0] = Math.max(e[0], score);
    Xml x = new Xml("uploadChallengeScoreResponse", "Score " + score + " uploaded, " + (c.tries - e[1]) + " tries left");
    challenger(x, "challenge", c, r);
    return x;
  }

  /** The standing of everyone in a challenge against the caller (or its sponsor, for an onlooker). */
  private Xml situation(Req r) throws Fail {
    User me = r.me();
    Chal c = chal(r, "challenger_id");
    User mine = c.entries.containsKey(me.uid) ? me : users.get(c.uid);
    List<String> ranked = c.entries.keySet().stream().sorted(Comparator.comparingLong(u -> -c.entries.get(u)[0])).collect(Collectors.toList());
    long my = c.entries.get(mine.uid)[0];
    Xml x = new Xml("challengeUserListResponse", "");
    List<String> others = ranked.stream().filter(u -> !u.equals(mine.uid)).collect(Collectors.toList());
    return list(x, "challengeUsers", page(x, r, others, 10), uid -> {
      User u = users.get(uid);
      long his = c.entries.get(uid)[0];
      x.o("challengeUser").el("name", u.name).el("uid", uid).el("challengeUid", mine.uid).el("challengeScore", (int) his)
          .el("challengeRank", ranked.indexOf(uid) + 1).el("challengeUserScore", (int) my).el("challengeUserName", mine.name)
          .el("challengeUserPictureUrl", img(r, "user" + mine.uid)).el("hisScore", (int) his).el("result", my > his ? 1 : 0)
          .el("profilePictureUrl", img(r, "user" + uid)).c("challengeUser");
    });
  }

  // games and sharing --------------------------------------------------------

  private <K extends Comparable<K>> List<Game> sorted(java.util.function.Function<Game, K> key) {
    List<Game> all = new ArrayList<>(games.values());
    all.sort(Comparator.comparing(key));
    return all;
  }

  private List<Game> filtered(Predicate<Game> which) {
    return games.values().stream().filter(which).collect(Collectors.toList());
  }

  private Xml store(Req r, List<Game> list) {
    Xml x = new Xml("gameStoreResponse", "");
    return list(x, "gameList", list, g -> game(x, "gameInfo", g, r, null));
  }

  private Xml userGames(Req r) throws Fail {
    User u = r.user("uid");
    Xml x = new Xml("userGameListResponse", "");
    return list(x, "games", filtered(g -> g.players.contains(u.uid)), g -> {
      List<Long> done = unlocked(u, g);
      List<Score> mine = scores.stream().filter(s -> s.uid.equals(u.uid) && s.game.equals(g.id)).collect(Collectors.toList());
      List<Score> board = ranking(g, "0", 0);
      int rank = 0;
      for (int i = 0; i < board.size(); i++) if (board.get(i).uid.equals(u.uid)) rank = i + 1;
      x.o("userGame").el("uid", u.uid).el("productId", g.id).el("productName", g.name).el("gameImgUrl", img(r, "game" + g.id))
          .el("gameFeint", feint(u, g)).el("achievementNum", done.size()).el("highestScore", (int) best(u, g, null)).el("rank", rank)
          .el("achievementDate", done.isEmpty() ? "" : fmt(done.get(done.size() - 1)))
          .el("scoreDate", mine.isEmpty() ? "" : fmt(mine.get(mine.size() - 1).at))
          .el("lastDate", mine.isEmpty() && done.isEmpty() ? ""
              : fmt(Math.max(mine.isEmpty() ? 0 : mine.get(mine.size() - 1).at, done.isEmpty() ? 0 : done.get(done.size() - 1)))).c("userGame");
    });
  }

  /** The games shared with the caller (or with uid), the latest share of each. */
  private Xml sharedWithMe(Req r) throws Fail {
    User u = r.user("uid");
    Map<String, Share> latest = new LinkedHashMap<>();
    for (Share s : shares) if (u.uid.equals(s.to)) latest.put(s.game, s);
    Xml x = new Xml("friendGameSharingResponse", "");
    return list(x, "games", new ArrayList<>(latest.values()), s -> game(x, "gameInfo", games.get(s.game), r, s));
  }

  private Share share(Req r, String to) throws Fail {
    User me = r.me();
    Share s = new Share();
    s.from = me.uid; s.to = to; s.game = r.game().id; s.cause = r.s("cause"); s.at = now();
    shares.add(s);
    movement(me, s.game, MV_SHARE, me.name + " shared " + games.get(s.game).name);
    return s;
  }

  private Xml shareGame(Req r) throws Fail {
    User me = r.me(), u = other(r, "by_sharer_uid");
    Share s = share(r, u.uid);
    system(u, "Game shared", me.name + " shared " + games.get(s.game).name + " with you" + (s.cause.isEmpty() ? "" : ": " + s.cause));
    return ok(games.get(s.game).name + " shared with " + u.name);
  }

  /** Weibo can't be reached from here: the share is kept, as sent to that account. */
  private Xml weibo(Req r) throws Fail {
    String name = r.need("name");
    r.need("password");
    share(r, "weibo:" + name);
    return ok("Shared on Weibo as " + name);
  }

  /** One banner for each game, newest first. */
  private Xml ads(Req r) throws Fail {
    r.me();
    Xml x = new Xml("advertisementResponse", "");
    return list(x, "advertisements", sorted(g -> -g.online), g -> x.o("advertisement").el("content", g.name + ": " + g.desc)
        .el("detailedUrl", r.base + "/op/show_game_info?product_id=" + g.id).el("imgUrl", img(r, "banner" + g.id)).c("advertisement"));
  }

  private Xml settings(Req r) throws Fail {
    User me = r.me();
    Xml x = new Xml("userCfgDetailsResponse", "");
    return list(x, "cfgDetailsList", Arrays.asList(SETTINGS), s -> x.o("cfgDetails").el("configId", s[0]).el("configName", s[1])
        .el("description", s[2]).el("configValue", cfg(me, s[0])).c("cfgDetails"));
  }

  private Xml updateSetting(Req r) throws Fail {
    User me = r.me();
    String id = r.need("config_id");
    long value = r.num("config_value", -1);
    String[] def = Arrays.stream(SETTINGS).filter(s -> s[0].equals(id)).findFirst().orElseThrow(() -> new Fail(NOT_FOUND, "No such setting: " + id));
    if (value != 0 && value != 1) throw new Fail(BAD_PARAM, "config_value must be 0 or 1");
    me.cfg.put(id, (int) value);
    return ok(def[1] + (value == 1 ? " on" : " off"));
  }
}
