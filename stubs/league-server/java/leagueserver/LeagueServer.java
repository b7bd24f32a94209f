// Stands in for the league's web API: plain HTTP on localhost, JSON out, every answer computed from league-data.json.
package leagueserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import leagueserver.LeagueData.Competition;
import leagueserver.LeagueData.Division;
import leagueserver.LeagueData.Game;
import leagueserver.LeagueData.League;
import leagueserver.LeagueData.News;
import leagueserver.LeagueData.Player;
import leagueserver.LeagueData.Side;
import leagueserver.LeagueData.Team;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The league server the app talks to, at {@code http://localhost:PORT/NAME?params}. Numbers go out
 * as strings, as the app's parsers read them with getString. Unknown ids answer 404 with
 * {@code {"code":"404"}}, a missing parameter 400, a wrong or missing coach login 401.
 */
public final class LeagueServer {

    /** The port the app's server setting names. */
    public static final int DEFAULT_PORT = 8765;
    /** The data file, relative to the working directory (the repository root). */
    public static final String DEFAULT_DATA = "stubs/league-server/league-data.json";

    private final LeagueData data;
    private final HttpServer server;
    private final ExecutorService executor;

    private LeagueServer(LeagueData data, HttpServer server, ExecutorService executor) {
        this.data = data;
        this.server = server;
        this.executor = executor;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the data file of {@link #dataFile()}. */
    public static LeagueServer start(int port) throws IOException {
        return start(port, dataFile());
    }

    public static LeagueServer start(int port, Path dataFile) throws IOException {
        LeagueData data = LeagueData.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "league-server");
            t.setDaemon(true);
            return t;
        });
        LeagueServer ls = new LeagueServer(data, http, executor);
        http.createContext("/", ls::handle);
        http.setExecutor(executor);
        http.start();
        return ls;
    }

    /** The system property leagueserver.data if set, else {@link #DEFAULT_DATA}. */
    public static Path dataFile() {
        return Paths.get(System.getProperty("leagueserver.data", DEFAULT_DATA));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        LeagueServer ls = start(DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(ls::stop));
        System.out.println("League server on http://localhost:" + ls.getPort() + "/ with " + dataFile().toAbsolutePath());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    /** An answer other than 200. */
    private static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "localhost:" + getPort();
            if (name.startsWith("photos/")) {
                send(ex, 200, "image/png", photo(name.substring("photos/".length())));
            } else if (name.startsWith("pages/")) {
                send(ex, 200, "text/html; charset=utf-8", page(name.substring("pages/".length())).getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject answer = api(name, params(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"), host);
                sendJson(ex, 200, answer);
            }
        } catch (Failure f) {
            if (f.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"league\"");
            sendJson(ex, f.status, error(f.status, f.getMessage()));
        } catch (Exception e) {
            sendJson(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static JSONObject error(int status, String message) {
        try {
            return new JSONObject().put("code", String.valueOf(status)).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query parameters with lower-case names (the app sends both "divisionid" and "DivisionID"). */
    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String need(Map<String, String> params, String name) throws Failure {
        String value = params.get(name.toLowerCase(Locale.ROOT));
        if (value == null || value.isEmpty()) throw new Failure(400, "missing parameter " + name);
        return value;
    }

    // ---- the API ----

    private JSONObject api(String name, Map<String, String> p, String authorization, String host) throws Failure, JSONException {
        switch (name) {
            case "GetLeagues": return getLeagues();
            case "GetDivisions": return getDivisions(league(p));
            case "GetTeams": return getTeams(division(p, "divisionid"));
            case "GetStandings": return getStandings(division(p, "divisionid"));
            case "GetSchedulesAndResults": return schedule(team(p));
            case "GetSchedulesAndResultsAll": return scheduleAll(division(p, "DivisionID"), p.get("teamid"));
            case "GetNews": return getNews(league(p), p.get("type"));
            case "GetNewsArticle": return getNewsArticle(league(p), need(p, "id"));
            case "GetMyStats": return getMyStats(division(p, "divisionid"), team(p));
            case "GetCoach": return getCoach(team(p), authorization);
            case "GetLineup": return getLineup(team(p), need(p, "gameid"), authorization, host);
            case "GetAbout": return new JSONObject().put("url", "http://" + host + "/pages/about.html");
            case "GetFAQ": return new JSONObject().put("url", "http://" + host + "/pages/faq.html");
            default: throw new Failure(404, "no such address: /" + name);
        }
    }

    private League league(Map<String, String> p) throws Failure {
        String id = need(p, "leagueid");
        League league = data.league(id);
        if (league == null) throw new Failure(404, "unknown league " + id);
        return league;
    }

    private Division division(Map<String, String> p, String param) throws Failure {
        String id = need(p, param);
        Division division = LeagueData.division(league(p), id);
        if (division == null) throw new Failure(404, "unknown division " + id);
        return division;
    }

    private Team team(Map<String, String> p) throws Failure {
        String id = need(p, "teamid");
        Team team = LeagueData.team(league(p), id);
        if (team == null) throw new Failure(404, "unknown team " + id);
        return team;
    }

    private JSONObject getLeagues() throws JSONException {
        JSONArray list = new JSONArray();
        for (League l : data.leagues) list.put(new JSONObject().put("id", l.id).put("name", l.name));
        return new JSONObject().put("league", list);
    }

    private static JSONObject getDivisions(League league) throws JSONException {
        JSONArray list = new JSONArray();
        for (Division d : league.divisions)
            list.put(new JSONObject().put("id", d.id).put("name", d.name).put("short", d.shortName));
        return new JSONObject().put("division", list);
    }

    private static JSONObject getTeams(Division division) throws JSONException {
        JSONArray list = new JSONArray();
        for (Team t : division.teams)
            list.put(new JSONObject().put("id", t.id).put("name", t.name).put("uniform", t.uniform));
        return new JSONObject().put("team", list);
    }

    /** Games played, wins, ties, losses, goals for and against, plus/minus and points (3/1/0). */
    private static final class Totals {
        int gp, w, t, l, gf, ga;

        void add(Game game, Side side) {
            int own = side.score, other = game.opponentOf(side).score;
            gp++;
            gf += own;
            ga += other;
            if (own > other) w++;
            else if (own == other) t++;
            else l++;
        }

        int pm() {
            return gf - ga;
        }

        int pts() {
            return 3 * w + t;
        }

        JSONObject putInto(JSONObject json) throws JSONException {
            return json.put("gp", str(gp)).put("w", str(w)).put("t", str(t)).put("l", str(l))
                    .put("gf", str(gf)).put("ga", str(ga)).put("pm", str(pm())).put("pts", str(pts()));
        }
    }

    /** Every team of the division, from all its played games, ranked by points, plus/minus, goals for, name. */
    private static JSONObject getStandings(Division division) throws JSONException {
        Map<Team, Totals> totals = new LinkedHashMap<>();
        for (Team t : division.teams) totals.put(t, new Totals());
        for (Game g : division.games) {
            if (!g.isPlayed()) continue;
            totals.get(g.home.team).add(g, g.home);
            totals.get(g.away.team).add(g, g.away);
        }
        List<Team> order = new ArrayList<>(division.teams);
        order.sort(Comparator.<Team>comparingInt(t -> -totals.get(t).pts())
                .thenComparingInt(t -> -totals.get(t).pm())
                .thenComparingInt(t -> -totals.get(t).gf)
                .thenComparing(t -> t.name.toLowerCase(Locale.ROOT)));
        JSONArray list = new JSONArray();
        for (int i = 0; i < order.size(); i++) {
            Team t = order.get(i);
            list.put(totals.get(t).putInto(new JSONObject().put("id", t.id).put("name", t.name).put("rank", str(i + 1))));
        }
        return new JSONObject().put("team", list);
    }

    /** The team's games in all divisions of its league. */
    private static JSONObject schedule(Team team) throws JSONException {
        List<Game> games = new ArrayList<>();
        for (Division d : team.division.league.divisions)
            for (Game g : d.games) if (g.sideOf(team) != null) games.add(g);
        return games(games);
    }

    private JSONObject scheduleAll(Division division, String teamId) throws JSONException, Failure {
        List<Game> games = new ArrayList<>();
        Team team = null;
        if (teamId != null && !teamId.isEmpty() && !"0".equals(teamId)) {
            team = LeagueData.team(division.league, teamId);
            if (team == null) throw new Failure(404, "unknown team " + teamId);
        }
        for (Game g : division.games) if (team == null || g.sideOf(team) != null) games.add(g);
        return games(games);
    }

    /** The games in start order, with the keys Match and MatchTeam read. */
    private static JSONObject games(List<Game> games) throws JSONException {
        games.sort(Comparator.<Game, Long>comparing(g -> g.start.getEpochSecond()).thenComparing(g -> g.number));
        JSONArray list = new JSONArray();
        for (Game g : games) {
            JSONObject json = new JSONObject()
                    .put("number", g.number)
                    .put("comp", g.competition.name)
                    .put("short", g.competition.shortName)
                    .put("fieldname", g.field)
                    .put("geo", g.geo)
                    .put("timezone", g.timeZone)
                    .put("timestampUTC", str(g.start.getEpochSecond()))
                    .put("duration", str(g.durationMinutes));
            side(json, g.home, "hometeamid", "hometeamname", "hometeamuniform", "hometeamscore", "hometeamscorers",
                    "hometeamyellow", "hometeamred", "homesuspensions", "homeshutout", "hometeamlineup");
            side(json, g.away, "awayteamid", "awayteamname", "awayteamuniform", "awayteamscore", "awayteamscorers",
                    "awayteamyellow", "awayteamred", "awayteamsuspensions", "awayshutout", "awayteamlineup");
            list.put(json);
        }
        return new JSONObject().put("game", list);
    }

    private static void side(JSONObject json, Side s, String id, String name, String uniform, String score, String scorers,
            String yellow, String red, String suspensions, String shutout, String lineup) throws JSONException {
        json.put(id, s.team.id)
                .put(name, s.team.name)
                .put(uniform, s.team.uniform)
                .put(score, s.score == null ? "" : str(s.score))
                .put(scorers, names(s.scorers))
                .put(yellow, names(s.yellow))
                .put(red, names(s.red))
                .put(suspensions, names(s.suspensions))
                .put(shutout, names(s.shutouts))
                .put(lineup, s.lineup);
    }

    private static JSONArray names(List<Player> players) throws JSONException {
        JSONArray list = new JSONArray();
        for (Player p : players) list.put(new JSONObject().put("id", p.id).put("name", p.name));
        return list;
    }

    /** Current or archived news of the league, newest first; no type means current. */
    private static JSONObject getNews(League league, String type) throws JSONException, Failure {
        boolean archived;
        if (type == null || type.isEmpty() || "current".equals(type)) archived = false;
        else if ("archive".equals(type)) archived = true;
        else throw new Failure(400, "unknown news type " + type);
        List<News> items = new ArrayList<>();
        for (News n : league.news) if (n.archived == archived) items.add(n);
        items.sort(Comparator.<News, Long>comparing(n -> -n.date.getEpochSecond()));
        JSONArray list = new JSONArray();
        for (News n : items)
            list.put(new JSONObject().put("id", n.id).put("timestamp", str(n.date.getEpochSecond()))
                    .put("title", n.title).put("sentence", n.sentence));
        return new JSONObject().put("news", list);
    }

    /** The article with its body as URL-encoded HTML, as NewsDetailsActivity decodes it. */
    private static JSONObject getNewsArticle(League league, String id) throws JSONException, Failure {
        for (News n : league.news) {
            if (n.id.equals(id)) {
                return new JSONObject().put("id", n.id).put("timestamp", str(n.date.getEpochSecond()))
                        .put("title", n.title).put("heading", n.heading)
                        .put("body", URLEncoder.encode(n.bodyHtml, StandardCharsets.UTF_8));
            }
        }
        throw new Failure(404, "unknown article " + id);
    }

    /**
     * The team's played games: per competition it took part in, its totals and its scorers; over all
     * of them, its players' shutouts and cards.
     */
    private static JSONObject getMyStats(Division division, Team team) throws JSONException, Failure {
        if (team.division != division) throw new Failure(404, "team " + team.id + " is not in division " + division.id);
        List<Game> played = new ArrayList<>();
        for (Division d : division.league.divisions)
            for (Game g : d.games) if (g.isPlayed() && g.sideOf(team) != null) played.add(g);

        JSONArray comps = new JSONArray();
        for (Competition c : division.league.competitions) {
            Totals totals = new Totals();
            Map<Player, Integer> goals = new LinkedHashMap<>();
            for (Game g : played) {
                if (g.competition != c) continue;
                Side side = g.sideOf(team);
                totals.add(g, side);
                for (Player p : side.scorers) goals.merge(p, 1, Integer::sum);
            }
            if (totals.gp == 0) continue;
            comps.put(totals.putInto(new JSONObject().put("name", c.name).put("short", c.shortName))
                    .put("scorer", counted(goals)));
        }

        Map<Player, Integer> shutouts = new LinkedHashMap<>();
        Map<Player, int[]> cards = new LinkedHashMap<>();
        for (Game g : played) {
            Side side = g.sideOf(team);
            for (Player p : side.shutouts) shutouts.merge(p, 1, Integer::sum);
            for (Player p : side.red) cards.computeIfAbsent(p, k -> new int[2])[0]++;
            for (Player p : side.yellow) cards.computeIfAbsent(p, k -> new int[2])[1]++;
        }
        List<Player> carded = new ArrayList<>(cards.keySet());
        carded.sort(Comparator.<Player>comparingInt(p -> -cards.get(p)[0])
                .thenComparingInt(p -> -cards.get(p)[1])
                .thenComparing(p -> p.name.toLowerCase(Locale.ROOT)));
        JSONArray discipline = new JSONArray();
        for (Player p : carded)
            discipline.put(new JSONObject().put("id", p.id).put("name", p.name)
                    .put("red", str(cards.get(p)[0])).put("yellow", str(cards.get(p)[1])));

        return new JSONObject().put("comp", comps).put("shutout", counted(shutouts)).put("discipline", discipline);
    }

    /** {id, name, total} per player, highest total first. */
    private static JSONArray counted(Map<Player, Integer> counts) throws JSONException {
        List<Player> order = new ArrayList<>(counts.keySet());
        order.sort(Comparator.<Player>comparingInt(p -> -counts.get(p)).thenComparing(p -> p.name.toLowerCase(Locale.ROOT)));
        JSONArray list = new JSONArray();
        for (Player p : order)
            list.put(new JSONObject().put("id", p.id).put("name", p.name).put("total", str(counts.get(p))));
        return list;
    }

    private static JSONObject getCoach(Team team, String authorization) throws JSONException, Failure {
        checkCoach(team, authorization);
        return new JSONObject().put("userid", team.coach.userId).put("name", team.coach.name);
    }

    /** The team's players for one of its games, less those suspended for it, each with a photo address. */
    private JSONObject getLineup(Team team, String gameId, String authorization, String host) throws JSONException, Failure {
        checkCoach(team, authorization);
        Game game = LeagueData.game(team.division.league, gameId);
        Side side = game == null ? null : game.sideOf(team);
        if (side == null) throw new Failure(404, "team " + team.id + " has no game " + gameId);
        JSONArray list = new JSONArray();
        for (Player p : team.players) {
            if (side.suspensions.contains(p)) continue;
            list.put(new JSONObject().put("id", p.id).put("name", p.name).put("number", p.number)
                    .put("photo", "http://" + host + "/photos/" + p.id + ".png"));
        }
        return new JSONObject().put("player", list);
    }

    /** HTTP Basic login of the team's coach, else 401. */
    private static void checkCoach(Team team, String authorization) throws Failure {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6))
            throw new Failure(401, "coach login needed");
        String login;
        try {
            login = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Failure(401, "bad authorization");
        }
        int colon = login.indexOf(':');
        if (team.coach == null || colon < 0
                || !team.coach.username.equals(login.substring(0, colon))
                || !team.coach.password.equals(login.substring(colon + 1)))
            throw new Failure(401, "wrong login for team " + team.id);
    }

    // ---- pages and photos ----

    private String page(String name) throws Failure {
        LeagueData.Page page;
        if ("about.html".equals(name)) page = data.about;
        else if ("faq.html".equals(name)) page = data.faq;
        else throw new Failure(404, "no such page " + name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(esc(page.title)).append("</title></head><body>\n<h1>").append(esc(page.title)).append("</h1>\n");
        for (String[] item : page.items) {
            switch (item[0]) {
                case "p": html.append("<p>").append(esc(item[1])).append("</p>\n"); break;
                case "qa": html.append("<h2>").append(esc(item[1])).append("</h2>\n<p>").append(esc(item[2])).append("</p>\n"); break;
                default: html.append("<p><a href=\"").append(esc(item[2])).append("\">").append(esc(item[1])).append("</a></p>\n");
            }
        }
        if (page == data.about) {
            html.append("<h2>Leagues</h2>\n<ul>\n");
            for (League l : data.leagues) {
                int teams = 0;
                for (Division d : l.divisions) teams += d.teams.size();
                html.append("<li>").append(esc(l.name)).append(": ").append(l.divisions.size()).append(" divisions, ")
                        .append(teams).append(" teams</li>\n");
            }
            html.append("</ul>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    /** A 48x48 PNG of one colour derived from the player's id. */
    private byte[] photo(String file) throws Failure, IOException {
        String id = file.endsWith(".png") ? file.substring(0, file.length() - 4) : null;
        if (id == null || !data.players.containsKey(id)) throw new Failure(404, "no photo " + file);
        int hash = id.hashCode() * 0x9E3779B1;
        int rgb = (0x40 + ((hash >>> 16) & 0x7F)) << 16 | (0x40 + ((hash >>> 8) & 0x7F)) << 8 | (0x40 + (hash & 0x7F));
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(long n) {
        return String.valueOf(n);
    }
}
