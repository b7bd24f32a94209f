// The data behind the stand-in for the league's web API: read from league-data.json.
package leagueserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leagues, divisions, teams, coaches, players, games and news as the data file holds them. Nothing
 * here is an answer: LeagueServer computes every answer from these objects.
 */
final class LeagueData {

    static final class League {
        String id, name;
        final List<Competition> competitions = new ArrayList<>();
        final List<Division> divisions = new ArrayList<>();
        final List<News> news = new ArrayList<>();
    }

    static final class Competition {
        String name, shortName;
    }

    static final class Division {
        String id, name, shortName;
        League league;
        final List<Team> teams = new ArrayList<>();
        final List<Game> games = new ArrayList<>();
    }

    static final class Team {
        String id, name, uniform;
        Division division;
        Coach coach;
        final List<Player> players = new ArrayList<>();
    }

    static final class Coach {
        String userId, username, password, name;
    }

    static final class Player {
        String id, name, number;
        Team team;
    }

    static final class Game {
        String number, field, geo, timeZone;
        Competition competition;
        Instant start;
        int durationMinutes;
        Side home, away;
        Division division;

        boolean isPlayed() {
            return home.score != null;
        }

        Side sideOf(Team team) {
            return home.team == team ? home : away.team == team ? away : null;
        }

        Side opponentOf(Side side) {
            return side == home ? away : home;
        }
    }

    /** One team's part in a game. A null score means the game is not played yet. */
    static final class Side {
        Team team;
        Integer score;
        List<Player> scorers, yellow, red, shutouts, suspensions;
        boolean lineup;
    }

    static final class News {
        String id, title, sentence, heading, bodyHtml;
        Instant date;
        boolean archived;
    }

    static final class Page {
        String title;
        final List<String[]> items = new ArrayList<>();
    }

    final List<League> leagues = new ArrayList<>();
    final Map<String, Player> players = new HashMap<>();
    Page about, faq;

    static LeagueData load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        try {
            LeagueData data = new LeagueData();
            data.parse(new JSONObject(text));
            return data;
        } catch (JSONException e) {
            throw new IOException("Bad league data in " + file + ": " + e.getMessage(), e);
        }
    }

    League league(String id) {
        for (League l : leagues) if (l.id.equals(id)) return l;
        return null;
    }

    static Division division(League league, String id) {
        if (league != null) for (Division d : league.divisions) if (d.id.equals(id)) return d;
        return null;
    }

    static Team team(League league, String id) {
        if (league != null)
            for (Division d : league.divisions) for (Team t : d.teams) if (t.id.equals(id)) return t;
        return null;
    }

    static Game game(League league, String number) {
        if (league != null)
            for (Division d : league.divisions) for (Game g : d.games) if (g.number.equals(number)) return g;
        return null;
    }

    private void parse(JSONObject root) throws JSONException {
        about = parsePage(root.getJSONObject("about"), "paragraphs", "links");
        faq = parsePage(root.getJSONObject("faq"), "entries", null);
        JSONArray jsonLeagues = root.getJSONArray("leagues");
        for (int i = 0; i < jsonLeagues.length(); i++) {
            JSONObject jl = jsonLeagues.getJSONObject(i);
            League league = new League();
            league.id = jl.getString("id");
            league.name = jl.getString("name");
            leagues.add(league);
            JSONArray comps = jl.getJSONArray("competitions");
            for (int c = 0; c < comps.length(); c++) {
                Competition comp = new Competition();
                comp.name = comps.getJSONObject(c).getString("name");
                comp.shortName = comps.getJSONObject(c).getString("short");
                league.competitions.add(comp);
            }
            JSONArray divisions = jl.getJSONArray("divisions");
            for (int d = 0; d < divisions.length(); d++)
                parseDivision(league, divisions.getJSONObject(d));
            JSONArray news = jl.getJSONArray("news");
            for (int n = 0; n < news.length(); n++) {
                JSONObject jn = news.getJSONObject(n);
                News item = new News();
                item.id = jn.getString("id");
                item.date = Instant.parse(jn.getString("date"));
                item.archived = jn.optBoolean("archived", false);
                item.title = jn.getString("title");
                item.sentence = jn.getString("sentence");
                item.heading = jn.getString("heading");
                item.bodyHtml = jn.getString("body");
                league.news.add(item);
            }
        }
    }

    private void parseDivision(League league, JSONObject jd) throws JSONException {
        Division division = new Division();
        division.id = jd.getString("id");
        division.name = jd.getString("name");
        division.shortName = jd.getString("short");
        division.league = league;
        league.divisions.add(division);
        JSONArray teams = jd.getJSONArray("teams");
        for (int t = 0; t < teams.length(); t++) {
            JSONObject jt = teams.getJSONObject(t);
            Team team = new Team();
            team.id = jt.getString("id");
            team.name = jt.getString("name");
            team.uniform = jt.getString("uniform");
            team.division = division;
            JSONObject jc = jt.optJSONObject("coach");
            if (jc != null) {
                team.coach = new Coach();
                team.coach.userId = jc.getString("userid");
                team.coach.username = jc.getString("username");
                team.coach.password = jc.getString("password");
                team.coach.name = jc.getString("name");
            }
            JSONArray jps = jt.getJSONArray("players");
            for (int p = 0; p < jps.length(); p++) {
                Player player = new Player();
                player.id = jps.getJSONObject(p).getString("id");
                player.name = jps.getJSONObject(p).getString("name");
                player.number = jps.getJSONObject(p).getString("number");
                player.team = team;
                players.put(player.id, player);
                team.players.add(player);
            }
            division.teams.add(team);
        }
        JSONArray games = jd.getJSONArray("games");
        for (int g = 0; g < games.length(); g++) {
            JSONObject jg = games.getJSONObject(g);
            Game game = new Game();
            game.number = jg.getString("number");
            String compName = jg.getString("competition");
            for (Competition c : league.competitions) if (c.name.equals(compName)) game.competition = c;
            game.field = jg.getString("field");
            game.geo = jg.getString("geo");
            game.timeZone = jg.getString("timezone");
            game.start = Instant.parse(jg.getString("start"));
            game.durationMinutes = jg.getInt("duration");
            game.division = division;
            game.home = parseSide(jg.getJSONObject("home"), division);
            game.away = parseSide(jg.getJSONObject("away"), division);
            division.games.add(game);
        }
    }

    private Side parseSide(JSONObject js, Division division) throws JSONException {
        Side side = new Side();
        String teamId = js.getString("team");
        for (Team t : division.teams) if (t.id.equals(teamId)) side.team = t;
        if (js.has("score") && !js.isNull("score")) side.score = js.getInt("score");
        side.scorers = players(js, "scorers");
        side.yellow = players(js, "yellow");
        side.red = players(js, "red");
        side.shutouts = players(js, "shutout");
        side.suspensions = players(js, "suspensions");
        side.lineup = js.optBoolean("lineup", false);
        return side;
    }

    private List<Player> players(JSONObject js, String key) throws JSONException {
        List<Player> list = new ArrayList<>();
        JSONArray ids = js.optJSONArray(key);
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                list.add(players.get(ids.getString(i)));
            }
        }
        return list;
    }

    /** A page of text: paragraphs and links (about) or questions and answers (FAQ). */
    private static Page parsePage(JSONObject jp, String itemsKey, String linksKey) throws JSONException {
        Page page = new Page();
        page.title = jp.getString("title");
        JSONArray items = jp.getJSONArray(itemsKey);
        for (int i = 0; i < items.length(); i++) {
            Object item = items.get(i);
            if (item instanceof JSONObject)
                page.items.add(new String[] { "qa", ((JSONObject) item).getString("question"), ((JSONObject) item).getString("answer") });
            else
                page.items.add(new String[] { "p", items.getString(i) });
        }
        JSONArray links = linksKey == null ? null : jp.optJSONArray(linksKey);
        if (links != null)
            for (int i = 0; i < links.length(); i++)
                page.items.add(new String[] { "a", links.getJSONObject(i).getString("text"), links.getJSONObject(i).getString("href") });
        return page;
    }
}
