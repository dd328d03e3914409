// Stands in for the app's remote services, which can't be reached here: the synonyms service (search,
// autocomplete), the conjugator, the rephraser, the one-sentence translator, the dictionary definitions,
// the voice stream and the account (sign-in) service. It answers every endpoint the app calls on one
// loopback origin, with the paths the app's code uses, and hands the dictionary work on to Debian's data
// and tools (mythes-* thesauri, verbiste, wordnet, apertium, espeak-ng). Accounts are kept in memory.
// Start: java stubs/server/ReplacementServer.java [port] [accessTokenSeconds]   (default port 8089)
// From tests: int port = ReplacementServer.start(0); ... ReplacementServer.stop(port);
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer
{
	public static final int DEFAULT_PORT = 8089;
	/** Lifetime of issued access tokens; tests may lower it (system property replacement.accessTokenSeconds). */
	public static volatile long accessTokenSeconds = Long.getLong("replacement.accessTokenSeconds", 3600L);
	public static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;
	public static final String MYTHES_DIR = System.getProperty("replacement.mythesDir", "/usr/share/mythes");

	private static final Map<Integer, ReplacementServer> RUNNING = new HashMap<>();

	private final HttpServer http;
	private final ExecutorService executor;
	/**
	 * Accounts are kept only in this map. They are lost when the server stops, and a server
	 * started on another port has its own separate set.
	 */
	private final Map<String, User> users = new ConcurrentHashMap<>();
	private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
	private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws IOException
	{
		if (args.length > 1)
			accessTokenSeconds = Long.parseLong(args[1]);
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Replacement server on http://127.0.0.1:" + port + "/");
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
	public static synchronized int start(int port) throws IOException
	{
		ReplacementServer server = new ReplacementServer(port);
		int bound = server.http.getAddress().getPort();
		RUNNING.put(bound, server);
		return bound;
	}

	public static synchronized void stop(int port)
	{
		ReplacementServer server = RUNNING.remove(port);
		if (server != null)
		{
			server.http.stop(0);
			server.executor.shutdownNow();
		}
	}

	/** Stops every server started in this JVM. */
	public static synchronized void stop()
	{
		for (Integer port : new ArrayList<>(RUNNING.keySet()))
			stop(port);
	}

	private ReplacementServer(int port) throws IOException
	{
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Daemon threads: a test's JVM may end with a server still running.
		executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	// ── Routing ──────────────────────────────────────────────────────────────────

	private void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getRawPath();
			String method = ex.getRequestMethod();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String[] seg = path.split("/");
			if (method.equals("GET") && path.startsWith("/api/v2/search/") && seg.length >= 6)
			{
				// A word with neither an entry nor a near headword is not found: the app shows its no-result state for a non-200 reply.
				Map<String, Object> found = synonyms(pct(seg[4]), pct(path.substring(path.indexOf('/', 15) + 1)).trim(), q);
				sendJson(ex, "none".equals(found.get("searchType")) ? 404 : 200, found);
			}
			else if (method.equals("GET") && path.startsWith("/api/v2/autocomplete/") && seg.length >= 5)
				sendJson(ex, 200, autocomplete(pct(seg[4]), q.get("term"), !"false".equals(q.get("rude"))));
			else if (method.equals("GET") && path.startsWith("/api/conjugator/") && seg.length >= 5)
				sendJson(ex, 200, conjugate(pct(seg[3]), pct(path.substring(path.indexOf('/', 16) + 1)).trim()));
			else if (method.equals("GET") && path.equals("/v1/rephrase"))
				sendJson(ex, 200, rephrase(q.get("language"), q.get("sentence")));
			else if (method.equals("POST") && path.equals("/translate/v1/translation"))
				sendJson(ex, 200, translate(body(ex)));
			else if (method.equals("GET") && path.startsWith("/dictionary"))
				dictionary(ex);
			else if (method.equals("GET") && path.contains("/GetVoiceStream/voiceName="))
				speech(ex, pct(path.substring(path.indexOf("voiceName=") + 10)));
			else if (method.equals("POST") && path.toLowerCase(Locale.ROOT).startsWith("/api/v1/"))
				account(ex, path.substring(8).toLowerCase(Locale.ROOT), body(ex));
			else
				sendJson(ex, 404, message(404, "No endpoint " + method + " " + path));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			sendJson(ex, 500, message(500, String.valueOf(e)));
		}
		finally
		{
			ex.close();
		}
	}

	// ── D1 synonyms ─────────────────────────────────────────────────────────────

	/** GET /api/v2/search/{language}/{word}?limit&rude&abc&merge → SynonymResponse (404 when searchType is "none"). */
	static Map<String, Object> synonyms(String lang, String word, Map<String, String> q)
	{
		int limit = parseInt(q.get("limit"), 50);
		boolean rude = !"false".equals(q.get("rude"));
		boolean abc = "true".equals(q.get("abc"));
		boolean merge = "true".equals(q.get("merge"));
		Thesaurus th = Thesaurus.of(lang);
		List<String[]> senses = th == null ? Collections.<String[]>emptyList() : th.lookup(word);

		boolean queryRude = isRude(lang, word);
		Map<String, LinkedHashMap<String, Item>> clusters = new LinkedHashMap<>();
		Map<String, LinkedHashMap<String, Item>> antonyms = new LinkedHashMap<>();
		Map<String, Integer> counts = new HashMap<>();
		int senseNo = 0;
		for (String[] sense : senses)
		{
			String pos = posCode(sense[0]);
			String key = merge ? pos : pos + "#" + senseNo;
			senseNo++;
			for (int i = 1; i < sense.length; i++)
			{
				Item item = Item.parse(lang, sense[i]);
				if (item == null)
					continue;
				if (item.word.equalsIgnoreCase(word))
				{
					queryRude |= item.rude;
					continue;
				}
				if (item.rude && !rude)
					continue;
				item.cluster = String.valueOf(senseNo - 1);
				item.relevant &= i <= 3;
				String fold = fold(item.word);
				counts.put(fold, counts.getOrDefault(fold, 0) + 1);
				Map<String, LinkedHashMap<String, Item>> target = item.antonym ? antonyms : clusters;
				target.computeIfAbsent(item.antonym ? pos : key, k -> new LinkedHashMap<>()).putIfAbsent(fold, item);
			}
		}

		Map<String, List<String>> examples = "en".equals(lang) && !clusters.isEmpty() ? wordnetExamples(word) : Collections.<String, List<String>>emptyMap();
		List<Object> results = new ArrayList<>();
		Set<String> examplesGiven = new HashSet<>();
		// The limit holds for each part of speech, so a long list of nouns leaves room for the verbs.
		Map<String, Integer> totals = new HashMap<>();
		for (Map.Entry<String, LinkedHashMap<String, Item>> e : clusters.entrySet())
		{
			String pos = e.getKey().split("#")[0];
			int total = totals.getOrDefault(pos, 0);
			if (total >= limit)
				continue;
			List<Item> items = new ArrayList<>(e.getValue().values());
			if (abc)
				items.sort((a, b) -> fold(a.word).compareTo(fold(b.word)));
			List<Object> cluster = new ArrayList<>();
			for (Item item : items)
			{
				if (total >= limit)
					break;
				cluster.add(clusterJson(lang, item.word, pos, item.cluster, counts.get(fold(item.word)), item.rude, item.colloquial, item.relevant));
				total++;
			}
			totals.put(pos, total);
			List<Object> ex = new ArrayList<>();
			if (examples.containsKey(pos) && examplesGiven.add(pos))
				for (String sentence : examples.get(pos))
					ex.add(obj("id", id(lang, pos, sentence), "cluster", parseInt(e.getValue().values().iterator().next().cluster, 0), "example", sentence));
			results.add(obj("pos", posJson(pos), "cluster", cluster, "examples", ex));
		}
		List<Object> antonymList = new ArrayList<>();
		for (Map.Entry<String, LinkedHashMap<String, Item>> e : antonyms.entrySet())
		{
			List<Object> cluster = new ArrayList<>();
			for (Item item : e.getValue().values())
				cluster.add(clusterJson(lang, item.word, e.getKey(), item.cluster, 1, item.rude, item.colloquial, true));
			antonymList.add(obj("pos", posJson(e.getKey()), "cluster", cluster, "antonyms", null));
		}

		// Groupable when, merged, a part of speech gathers the synonyms of more than one sense (split, a list is one sense).
		boolean groupable = false;
		for (LinkedHashMap<String, Item> items : clusters.values())
		{
			Set<String> sensesOfPos = new HashSet<>();
			for (Item item : items.values())
				sensesOfPos.add(item.cluster);
			groupable |= sensesOfPos.size() > 1;
		}

		List<Object> suggestions = new ArrayList<>();
		String searchType = "exact";
		if (results.isEmpty())
		{
			// Not a headword: the nearest headwords are offered ("did you mean"); with none, the not-found answer.
			if (senses.isEmpty() && th != null)
				for (String near : th.near(word, 6))
					suggestions.add(clusterJson(lang, near, "", "0", 0, isRude(lang, near), false, false));
			searchType = suggestions.isEmpty() ? "none" : "fuzzy";
		}
		Map<String, Object> r = obj("searchType", searchType, "search-type", searchType, "search", word, "input", word,
				"rude", queryRude, "colloquial", false, "groupable", groupable);
		r.put("pos", posJson(results.isEmpty() ? "" : clusters.keySet().iterator().next().split("#")[0]));
		r.put("resultsCount", results.size());
		r.put("results", results);
		r.put("suggestions", suggestions);
		r.put("antonyms", antonymList);
		r.put("error", null);
		return r;
	}

	static Map<String, Object> clusterJson(String lang, String word, String pos, String cluster, Integer weight, boolean rude, boolean colloquial, boolean relevant)
	{
		return obj("id", id(lang, word, pos), "language", lang, "word", word, "cluster", cluster, "nrows", 0,
				"weight", weight == null ? 0 : weight, "inflected", null, "pos", posJson(pos), "rude", rude,
				"colloquial", colloquial, "mostRelevant", relevant);
	}

	static Map<String, Object> posJson(String pos)
	{
		int mask = "n".equals(pos) ? 1 : "adj".equals(pos) ? 2 : "adv".equals(pos) ? 4 : "v".equals(pos) ? 8 : 0;
		return obj("mask", mask, "desc", pos.isEmpty() ? Collections.emptyList() : Collections.singletonList(pos));
	}

	/** Maps a thesaurus part-of-speech field, e.g. "(noun)", "(Adjectif Nom)", "(s.m.)", "(v. Avvilire)", to n/v/adj/adv, else "-". */
	static String posCode(String field)
	{
		String p = fold(field.replaceAll("[()]", "").trim());
		p = p.isEmpty() ? p : p.split("[ ,;]")[0];
		if (p.startsWith("adj") || p.startsWith("agg") || p.startsWith("прил") || p.startsWith("przym") || p.equals("صفة"))
			return "adj";
		if (p.startsWith("adv") || p.startsWith("avv") || p.startsWith("нареч") || p.startsWith("przysl") || p.equals("ظرف"))
			return "adv";
		if (p.startsWith("verb") || p.startsWith("v.") || p.equals("v") || p.startsWith("глаг") || p.startsWith("czas") || p.equals("فعل"))
			return "v";
		if (p.startsWith("noun") || p.startsWith("nom") || p.startsWith("s.") || p.startsWith("sub") || p.startsWith("sust")
				|| p.startsWith("сущ") || p.startsWith("rzecz") || p.equals("اسم") || p.equals("مصدر"))
			return "n";
		return "-";
	}

	/** One synonym of a thesaurus line with its marks: "(antonym)", "(similar term)", "(vulg.)", "(ugs.)", a leading "≠". */
	static final class Item
	{
		String word;
		String cluster;
		boolean antonym;
		boolean rude;
		boolean colloquial;
		boolean relevant = true;

		static final Pattern NOTE = Pattern.compile("\\s*\\(([^()]*)\\)\\s*$");

		static Item parse(String lang, String raw)
		{
			Item item = new Item();
			String w = raw.trim();
			if (w.startsWith("≠"))
			{
				item.antonym = true;
				w = w.substring(1).trim();
			}
			String marks = "";
			for (Matcher m = NOTE.matcher(w); m.find(); m = NOTE.matcher(w))
			{
				marks += " " + m.group(1).toLowerCase(Locale.ROOT);
				w = w.substring(0, m.start()).trim();
			}
			if (w.isEmpty() || w.equals("-"))
				return null;
			item.word = w;
			item.antonym |= marks.contains("antonym") || marks.contains("antonim") || marks.contains("antónimo");
			item.relevant = !marks.contains(" term");
			item.rude = isRude(lang, w) || marks.contains("vulg") || marks.contains("wulg") || marks.contains("бранн") || marks.contains("derb");
			item.colloquial = marks.contains("ugs") || marks.contains("famil") || marks.contains("fam.") || marks.contains("pot.")
					|| marks.contains("прост") || marks.contains("coloq") || marks.contains("argot") || marks.contains("informal") || marks.contains("slang");
			return item;
		}
	}

	/** A few rude words for the thesauri that carry no vulgar marks (the English one). */
	static final Set<String> RUDE = new HashSet<>(Arrays.asList("fuck", "fucking", "shit", "bullshit", "bitch", "bastard", "asshole",
			"arsehole", "cunt", "dick", "prick", "piss", "pissed", "crap", "wanker", "twat", "bollocks", "motherfucker"));

	static boolean isRude(String lang, String word)
	{
		for (String w : word.toLowerCase(Locale.ROOT).split("[\\s-]+"))
			if (RUDE.contains(w))
				return true;
		return false;
	}

	/** English example sentences from WordNet ("wn word -over"), by part of speech, with the word in &lt;em&gt;. */
	static Map<String, List<String>> wordnetExamples(String word)
	{
		Map<String, List<String>> byPos = new HashMap<>();
		Pattern hit = Pattern.compile("(?i)\\b(" + Pattern.quote(word) + "\\w*)");
		for (String[] sense : wordnet(word))
		{
			List<String> list = byPos.computeIfAbsent(sense[0], k -> new ArrayList<>());
			Matcher q = Pattern.compile("\"([^\"]+)\"").matcher(sense[2]);
			while (q.find() && list.size() < 6)
			{
				Matcher m = hit.matcher(q.group(1));
				if (m.find())
					list.add(q.group(1).substring(0, m.start()) + "<em>" + m.group(1) + "</em>" + q.group(1).substring(m.end()));
			}
		}
		return byPos;
	}

	/** WordNet senses of a word: {pos code, "word, word", gloss with examples}. */
	static List<String[]> wordnet(String word)
	{
		List<String[]> senses = new ArrayList<>();
		byte[] out = word.startsWith("-") ? null : run(null, "wn", word, "-over");
		if (out == null)
			return senses;
		String pos = "";
		Pattern sense = Pattern.compile("^\\d+\\. (?:\\(\\d+\\) )?(.*?) -- \\((.*)\\)$");
		for (String line : new String(out, StandardCharsets.UTF_8).split("\n"))
		{
			if (line.startsWith("Overview of "))
			{
				String p = line.split(" ")[2];
				pos = p.equals("noun") ? "n" : p.equals("verb") ? "v" : p;
			}
			Matcher m = sense.matcher(line.trim());
			if (m.matches())
				senses.add(new String[]{pos, m.group(1), m.group(2)});
		}
		return senses;
	}

	// ── D2 autocomplete ─────────────────────────────────────────────────────────

	/** GET /api/v2/autocomplete/{language}/?term&rude&colloquial → ["word", …] headwords that begin with the term. */
	static List<Object> autocomplete(String lang, String term, boolean rude)
	{
		List<Object> words = new ArrayList<>();
		Thesaurus th = Thesaurus.of(lang);
		if (th == null || term == null || term.trim().isEmpty())
			return words;
		// The colloquial query parameter is never read. Only rude filters the headwords, dropping
		// those that isRude finds in its short list.
		words.addAll(th.prefixed(term.trim(), 10, rude ? null : lang));
		return words;
	}

	// ── D4 rephrase ─────────────────────────────────────────────────────────────

	static final Set<String> STOP = new HashSet<>(Arrays.asList("that", "this", "with", "from", "have", "were", "been", "they",
			"their", "there", "what", "when", "which", "would", "will", "your", "about", "into", "than", "then", "them", "very",
			"dans", "pour", "avec", "mais", "sont", "nous", "vous", "elle", "cette", "être", "avoir", "para", "como", "pero",
			"esta", "este", "sobre", "tiene", "sono", "della", "nella", "questo", "anche", "come", "sich", "nicht", "eine", "oder"));

	/** GET /v1/rephrase?sentence&clientVersion&language → {"candidates":[{candidate, classification, Frequency}]}. */
	static Map<String, Object> rephrase(String lang, String sentence)
	{
		List<Object> candidates = new ArrayList<>();
		Thesaurus th = lang == null ? null : Thesaurus.of(lang);
		if (th == null || sentence == null || sentence.trim().isEmpty())
			return obj("candidates", candidates);
		List<int[]> spans = new ArrayList<>();
		List<List<Object[]>> options = new ArrayList<>();
		Matcher m = Pattern.compile("\\p{L}[\\p{L}'-]*").matcher(sentence);
		while (m.find())
		{
			String token = m.group();
			if (token.length() < 4 || STOP.contains(token.toLowerCase(Locale.ROOT)))
				continue;
			List<Object[]> syns = rephraseSynonyms(th, lang, token);
			if (!syns.isEmpty())
			{
				spans.add(new int[]{m.start(), m.end()});
				options.add(syns);
			}
		}
		Set<String> seen = new HashSet<>();
		for (int rank = 0; rank < 3 && candidates.size() < 10; rank++)
			for (int t = 0; t < spans.size() && candidates.size() < 10; t++)
			{
				if (options.get(t).size() <= rank)
					continue;
				Object[] syn = options.get(t).get(rank);
				String token = sentence.substring(spans.get(t)[0], spans.get(t)[1]);
				String w = (String) syn[0];
				if (Character.isUpperCase(token.charAt(0)))
					w = Character.toUpperCase(w.charAt(0)) + w.substring(1);
				// Each candidate swaps exactly one word of the sentence for a one-word synonym,
				// keeping an initial capital. Nothing else in the sentence is reworded.
				String candidate = sentence.substring(0, spans.get(t)[0]) + w + sentence.substring(spans.get(t)[1]);
				if (seen.add(candidate))
					candidates.add(obj("candidate", candidate, "classification", (Boolean) syn[2] ? "rude" : "neutral", "Frequency", String.valueOf(syn[1])));
			}
		return obj("candidates", candidates);
	}

	/** Single-word synonyms of a token, most often listed first: {word, count, rude}. */
	static List<Object[]> rephraseSynonyms(Thesaurus th, String lang, String token)
	{
		Map<String, Object[]> byWord = new LinkedHashMap<>();
		for (String[] sense : th.lookup(token))
			for (int i = 1; i < sense.length; i++)
			{
				Item item = Item.parse(lang, sense[i]);
				if (item == null || item.antonym || item.word.contains(" ") || item.word.equalsIgnoreCase(token))
					continue;
				Object[] s = byWord.get(item.word);
				if (s == null)
					byWord.put(item.word, s = new Object[]{item.word, 0, item.rude});
				s[1] = (Integer) s[1] + (item.relevant ? 2 : 1);
			}
		List<Object[]> list = new ArrayList<>(byWord.values());
		list.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
		return list.size() > 3 ? list.subList(0, 3) : list;
	}

	// ── D5 translation ──────────────────────────────────────────────────────────

	static Map<String, String> apertiumModes;

	/** POST /translate/v1/translation {from,to,input} → BSTOneTranslateResponse, through apertium (via Spanish where no direct pair). */
	static Map<String, Object> translate(Map<String, Object> req)
	{
		long started = System.currentTimeMillis();
		String from = str(req.get("from")), to = str(req.get("to")), input = str(req.get("input"));
		List<Object> translation = new ArrayList<>();
		List<Object> engines = new ArrayList<>();
		if (from != null && to != null && input != null && !input.trim().isEmpty())
		{
			if (from.equals(to))
				translation.add(input);
			else
			{
				List<String> chain = apertiumChain(from, to);
				// When apertium offers neither a direct mode nor a pair through Spanish, or any
				// step gives no output, the reply is still 200, with an empty translation and no
				// engines.
				String text = chain == null ? null : input;
				for (int i = 0; chain != null && i < chain.size() && text != null; i++)
				{
					byte[] out = run(text.getBytes(StandardCharsets.UTF_8), "apertium", "-u", chain.get(i));
					text = out == null ? null : new String(out, StandardCharsets.UTF_8).trim();
					text = text == null || text.isEmpty() ? null : text;
				}
				if (text != null)
				{
					translation.add(text);
					engines.add("apertium");
				}
			}
		}
		Map<String, Object> r = obj("id", UUID.randomUUID().toString(), "from", from, "to", to,
				"input", input == null ? Collections.emptyList() : Collections.singletonList(input));
		r.put("translation", translation);
		r.put("engines", engines);
		r.put("truncated", false);
		r.put("timeTaken", (int) (System.currentTimeMillis() - started));
		return r;
	}

	static synchronized List<String> apertiumChain(String from, String to)
	{
		if (apertiumModes == null)
		{
			apertiumModes = new HashMap<>();
			byte[] out = run(null, "apertium", "-l");
			Map<String, String> codes = map("eng", "en", "spa", "es", "fra", "fr", "ita", "it", "por", "pt", "ron", "ro",
					"deu", "de", "nld", "nl", "rus", "ru", "pol", "pl", "cat", "ca");
			for (String mode : out == null ? new String[0] : new String(out, StandardCharsets.UTF_8).split("\\s+"))
			{
				String[] p = mode.split("-");
				if (p.length == 2 && !mode.contains("_"))
					apertiumModes.put(codes.getOrDefault(p[0], p[0]) + "-" + codes.getOrDefault(p[1], p[1]), mode);
			}
		}
		if (apertiumModes.containsKey(from + "-" + to))
			return Collections.singletonList(apertiumModes.get(from + "-" + to));
		if (apertiumModes.containsKey(from + "-es") && apertiumModes.containsKey("es-" + to))
			return Arrays.asList(apertiumModes.get(from + "-es"), apertiumModes.get("es-" + to));
		return null;
	}

	// ── D6 definitions ──────────────────────────────────────────────────────────

	/**
	 * GET /dictionary?dict=&lt;name&gt;-definition&amp;Language=&lt;ui&gt;&amp;Text=&lt;word&gt; (KDictionaryBaseApiUrl = origin + "/dictionary?dict=").
	 * Answers cb([{type:2, items:[{name, type, text}]}]) and echoes the query as sent, which the app looks for.
	 */
	void dictionary(HttpExchange ex) throws IOException
	{
		String raw = ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery();
		Matcher t = Pattern.compile("[?&]Text=([^&]*)").matcher(raw);
		String rawText = t.find() ? t.group(1) : "";
		String text = URLDecoder.decode(rawText, "UTF-8").trim();
		String lang = dictionaryLanguage(raw.split("&Language=")[0]);
		List<Object> items = new ArrayList<>();
		// Only English gets definitions, taken from WordNet glosses. For the other languages, each
		// item's text is the synonyms of one thesaurus sense, joined by commas with antonyms
		// marked "≠". That is a list of synonyms, not a definition.
		if (!text.isEmpty() && lang.equals("en"))
			for (String[] sense : wordnet(text))
				items.add(obj("name", sense[1], "type", sense[0].equals("n") ? "noun" : sense[0].equals("v") ? "verb" : sense[0], "text", sense[2]));
		else if (!text.isEmpty() && Thesaurus.of(lang) != null)
			for (String[] sense : Thesaurus.of(lang).lookup(text))
			{
				List<String> words = new ArrayList<>();
				for (int i = 1; i < sense.length; i++)
				{
					Item item = Item.parse(lang, sense[i]);
					if (item != null && !item.word.equalsIgnoreCase(text))
						words.add(item.antonym ? "≠ " + item.word : item.word);
				}
				String type = sense[0].replaceAll("[()]", "").trim();
				items.add(obj("name", text, "type", type.equals("-") ? "" : type, "text", String.join(", ", words)));
			}
		String body = items.isEmpty() ? "cb([])"
				: "cb(" + json(Collections.singletonList(obj("query", rawText, "type", 2, "searchdir", 0, "items", items))) + ")";
		send(ex, 200, "application/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** The dictionary's language from its name in the URL, e.g. "english-definition", "fr-dictionary", "espanol-definiciones". */
	static String dictionaryLanguage(String name)
	{
		String n = fold(URLDecoder.decode(name.substring(Math.max(name.lastIndexOf('='), name.lastIndexOf('/')) + 1), StandardCharsets.UTF_8));
		String[][] keys = {{"fr", "fr-", "french", "francais", "frances", "franzosisch", "francese", "francuski", "franceza", "الفرنسية", "צרפתית", "французскии"},
				{"es", "es-", "spanish", "espanol", "espagnol", "spanisch", "spagnolo", "espanhol", "hiszpanski", "spaniola", "الاسبانية", "ספרדית", "испанскии"},
				{"de", "de-", "german", "deutsch", "allemand", "aleman", "tedesco", "alemao", "niemiecki", "الالمانية", "גרמנית", "немецкии"}};
		for (String[] k : keys)
			for (int i = 1; i < k.length; i++)
				if (i == 1 ? n.startsWith(k[i]) : n.contains(k[i]))
					return k[0];
		return "en";
	}

	// ── D7 speech ───────────────────────────────────────────────────────────────

	static final Map<String, String> VOICES = map("heather", "en-us", "ryan", "en-us", "peter", "en-gb", "rachel", "en-gb",
			"bruno", "fr", "claire", "fr", "louise", "fr", "klaus", "de", "vittorio", "it", "chiara", "it", "celia", "pt",
			"marcia", "pt-br", "antonio", "es", "maria", "es", "femke", "nl", "alyona", "ru", "ania", "pl", "sakura", "ja", "mehdi", "ar");

	/** GET …/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=&lt;Voice&gt;?inputText=&lt;Base64&gt;&amp;voiceSpeed=&lt;%&gt; → WAV. */
	void speech(HttpExchange ex, String voiceName) throws IOException
	{
		Matcher t = Pattern.compile("(?:^|&)inputText=([^&]*)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
		// Base64 goes into the URL unescaped, so "+" stays "+" here (no form decoding).
		String text = t.find() ? new String(Base64.getMimeDecoder().decode(pct(t.group(1)).replace(' ', '+')), StandardCharsets.UTF_8).trim() : "";
		String name = voiceName.toLowerCase(Locale.ROOT).replaceAll("[0-9]+k$", "");
		// Voice names collapse to an espeak-ng language code, so two names of one language
		// (heather and ryan, for example) sound the same here. A name that is neither listed nor
		// shaped like a language code falls back to US English.
		String voice = VOICES.containsKey(name) ? VOICES.get(name) : name.matches("[a-z]{2}(-[a-z]{2})?") ? name : "en-us";
		int speed = parseInt(query(ex.getRequestURI().getRawQuery()).get("voiceSpeed"), 100);
		int wpm = Math.max(80, Math.min(450, 175 * speed / 100));
		byte[] wav = text.isEmpty() ? null : run(text.getBytes(StandardCharsets.UTF_8), "espeak-ng", "-v", voice, "-s", String.valueOf(wpm), "--stdout");
		if (wav == null || wav.length <= 44)
			sendJson(ex, 400, message(400, "No text to speak"));
		else
		{
			// espeak-ng writes a streaming header (sizes 0x7fff…): put the real RIFF and data sizes in.
			java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			header.putInt(4, wav.length - 8);
			if (new String(wav, 36, 4, StandardCharsets.ISO_8859_1).equals("data"))
				header.putInt(40, wav.length - 44);
			send(ex, 200, "audio/wav", wav);
		}
	}

	// ── D3 conjugation ──────────────────────────────────────────────────────────

	/** GET /api/conjugator/{language}/{verb} → BSTConjugatorResponse; an unknown verb gets "Axis":[] and IsUnknownVerb. */
	static Map<String, Object> conjugate(String lang, String verb)
	{
		String v = verb.toLowerCase(Locale.ROOT);
		// Only fr, it, en, es, pt and de are conjugated. Any other language code leaves moods
		// null, so every verb in it gets the unknown-verb answer.
		Map<String, Map<String, List<List<Object>>>> moods = lang.equals("fr") || lang.equals("it") ? verbiste(lang, v)
				: lang.equals("en") ? english(v) : lang.equals("es") || lang.equals("pt") ? romance(lang, v) : lang.equals("de") ? german(v) : null;
		List<Object> axis = new ArrayList<>();
		String canonical = verb;
		if (moods != null)
			for (Map.Entry<String, Map<String, List<List<Object>>>> mood : moods.entrySet())
			{
				List<Object> tenses = new ArrayList<>();
				for (Map.Entry<String, List<List<Object>>> tense : mood.getValue().entrySet())
				{
					List<Object> forms = new ArrayList<>();
					for (List<Object> atoms : tense.getValue())
						forms.add(obj("Index", forms.size(), "IsAltForm", false, "Atoms", atoms));
					tenses.add(obj("Name", tense.getKey(), "IsUnknownVerb", false,
							"Axis", Collections.singletonList(obj("Name", "", "IsUnknownVerb", false, "Forms", forms, "Transliterated", null))));
				}
				axis.add(obj("Name", mood.getKey(), "IsUnknownVerb", false, "Axis", tenses));
				if (mood.getKey().startsWith("Infinit"))
				{
					List<Object> atoms = mood.getValue().values().iterator().next().get(0);
					canonical = (String) ((Map<?, ?>) atoms.get(atoms.size() - 1)).get("Value");
				}
			}
		String model = moods == null || lang.equals("fr") || lang.equals("it") ? null : EN_IRREGULAR.containsKey(v) && lang.equals("en") ? "irregular" : "regular";
		Map<String, Object> r = obj("CanonicalForm", canonical, "Auxiliary", moods != null && lang.equals("en") ? "have" : null, "ConjugationModel", model,
				"IsFuzzyResult", moods != null && !canonical.equals(v), "IsUnknownVerb", moods == null, "OtherForms", Collections.emptyList());
		r.put("ReflexiveForm", null);
		r.put("Transliterated", null);
		r.put("Forms", null);
		r.put("Axis", axis);
		return r;
	}

	static final Set<String> PRONOUNS = new HashSet<>(Arrays.asList("je", "j'", "tu", "il", "elle", "on", "nous", "vous", "ils", "elles",
			"io", "lei", "lui", "noi", "voi", "loro", "i", "you", "he/she/it", "we", "they", "yo", "tú", "él", "nosotros", "vosotros",
			"ellos", "eu", "ele", "nós", "vós", "eles", "ich", "du", "er/sie/es", "wir", "ihr", "sie"));

	/** English auxiliaries of compound tenses: AtomType 2, which the app lists only in the expanded table. */
	static final Set<String> AUXILIARIES = new HashSet<>(Arrays.asList("am", "are", "is", "have", "has", "will", "would"));

	/** Atoms of one written form: pronouns AtomType 3, the last word (the verb) 1, an English auxiliary 2, anything else (que, let's) 0. */
	static List<Object> atoms(String form)
	{
		List<String> words = new ArrayList<>();
		for (String w : form.trim().split(" +"))
		{
			int apostrophe = w.indexOf('\'');
			if (apostrophe > 0 && apostrophe < w.length() - 1 && !w.equals("let's"))
			{
				words.add(w.substring(0, apostrophe + 1));
				words.add(w.substring(apostrophe + 1));
			}
			else
				words.add(w);
		}
		List<Object> atoms = new ArrayList<>();
		for (int i = 0; i < words.size(); i++)
		{
			String w = words.get(i);
			boolean isLast = i == words.size() - 1;
			int type = isLast ? 1 : PRONOUNS.contains(w.toLowerCase(Locale.ROOT)) ? 3 : AUXILIARIES.contains(w) ? 2 : 0;
			atoms.add(obj("AtomType", type, "Value", w, "SpaceAfter", !isLast && !w.endsWith("'"), "Highlite", false,
					"Romaji", null, "ValueParts", null));
		}
		return atoms;
	}

	static void put(Map<String, Map<String, List<List<Object>>>> moods, String mood, String tense, String... forms)
	{
		List<List<Object>> list = moods.computeIfAbsent(mood, k -> new LinkedHashMap<>()).computeIfAbsent(tense, k -> new ArrayList<>());
		for (String f : forms)
			list.add(atoms(f));
	}

	/** French and Italian from verbiste's french-conjugator (a conjugated form goes through french-deconjugator first). */
	static Map<String, Map<String, List<List<Object>>>> verbiste(String lang, String verb)
	{
		String out = runText(verb, "french-conjugator", "--lang=" + lang, "--pronouns");
		if (!out.contains(":\n"))
		{
			String de = runText(verb, "french-deconjugator", "--lang=" + lang).trim();
			if (de.isEmpty())
				return null;
			out = runText(de.split(",")[0], "french-conjugator", "--lang=" + lang, "--pronouns");
		}
		boolean fr = lang.equals("fr");
		Map<String, String> names = fr
				? map("infinitive", "Infinitif", "indicative", "Indicatif", "conditional", "Conditionnel", "subjunctive", "Subjonctif",
				"imperative", "Impératif", "participle", "Participe", "gerund", "Gérondif", "present", "Présent", "imperfect", "Imparfait",
				"future", "Futur", "past", "Passé simple")
				: map("infinitive", "Infinito", "indicative", "Indicativo", "conditional", "Condizionale", "subjunctive", "Congiuntivo",
				"imperative", "Imperativo", "participle", "Participio", "gerund", "Gerundio", "present", "Presente", "imperfect", "Imperfetto",
				"future", "Futuro", "past", "Passato remoto");
		Map<String, Map<String, List<List<Object>>>> moods = new LinkedHashMap<>();
		String mood = null, tense = null;
		for (String line : out.split("\n"))
		{
			if (line.startsWith("- ") && line.endsWith(":"))
			{
				String[] mt = line.substring(2, line.length() - 1).split(" ");
				mood = names.getOrDefault(mt[0], mt[0]);
				tense = mt[0].equals("participle") && mt[1].equals("past") ? (fr ? "Passé" : "Passato") : names.getOrDefault(mt[1], mt[1]);
			}
			else if (line.startsWith("-"))
				mood = null;
			else if (mood != null && !line.trim().isEmpty())
				put(moods, mood, tense, fr ? line : line.replaceAll("\\begli\\b", "lei").replaceAll("\\bessi\\b", "loro"));
		}
		return moods.isEmpty() ? null : moods;
	}

	static final Map<String, String[]> EN_IRREGULAR = new HashMap<>();

	static
	{
		String table = "arise:arose:arisen bear:bore:born beat:beat:beaten become:became:become begin:began:begun bend:bent:bent bet:bet:bet "
				+ "bind:bound:bound bite:bit:bitten bleed:bled:bled blow:blew:blown break:broke:broken bring:brought:brought build:built:built "
				+ "buy:bought:bought catch:caught:caught choose:chose:chosen come:came:come cost:cost:cost cut:cut:cut deal:dealt:dealt "
				+ "dig:dug:dug do:did:done draw:drew:drawn drink:drank:drunk drive:drove:driven eat:ate:eaten fall:fell:fallen feed:fed:fed "
				+ "feel:felt:felt fight:fought:fought find:found:found fly:flew:flown forget:forgot:forgotten forgive:forgave:forgiven "
				+ "freeze:froze:frozen get:got:gotten give:gave:given go:went:gone grow:grew:grown hang:hung:hung have:had:had hear:heard:heard "
				+ "hide:hid:hidden hit:hit:hit hold:held:held hurt:hurt:hurt keep:kept:kept know:knew:known lay:laid:laid lead:led:led "
				+ "leave:left:left lend:lent:lent let:let:let lie:lay:lain lose:lost:lost make:made:made mean:meant:meant meet:met:met "
				+ "pay:paid:paid put:put:put quit:quit:quit read:read:read ride:rode:ridden ring:rang:rung rise:rose:risen run:ran:run "
				+ "say:said:said see:saw:seen seek:sought:sought sell:sold:sold send:sent:sent set:set:set shake:shook:shaken shine:shone:shone "
				+ "shoot:shot:shot show:showed:shown shut:shut:shut sing:sang:sung sink:sank:sunk sit:sat:sat sleep:slept:slept speak:spoke:spoken "
				+ "spend:spent:spent stand:stood:stood steal:stole:stolen stick:stuck:stuck strike:struck:struck swim:swam:swum take:took:taken "
				+ "teach:taught:taught tear:tore:torn tell:told:told think:thought:thought throw:threw:thrown understand:understood:understood "
				+ "wake:woke:woken wear:wore:worn win:won:won write:wrote:written be:was:been";
		for (String e : table.split(" "))
			EN_IRREGULAR.put(e.split(":")[0], e.split(":"));
	}

	/** English by rule, for a word the English thesaurus lists as a verb (or an irregular one). */
	static Map<String, Map<String, List<List<Object>>>> english(String v)
	{
		Thesaurus th = Thesaurus.of("en");
		boolean isVerb = EN_IRREGULAR.containsKey(v);
		for (String[] sense : th == null ? Collections.<String[]>emptyList() : th.lookup(v))
			isVerb |= posCode(sense[0]).equals("v");
		if (!isVerb || !v.matches("[a-z]+(-[a-z]+)?"))
			return null;
		String[] irr = EN_IRREGULAR.get(v);
		String third = v.equals("have") ? "has" : v.equals("be") ? "is" : v.matches(".*(s|x|z|ch|sh|[^aeiou]o)") ? v + "es"
				: v.matches(".*[^aeiou]y") ? v.substring(0, v.length() - 1) + "ies" : v + "s";
		boolean doubles = v.matches("([^aeiou]*)[aeiou][^aeiouwxy]") && !v.matches(".*[aeiou]{2}.*");
		String past = irr != null ? irr[1] : v.endsWith("e") ? v + "d" : v.matches(".*[^aeiou]y") ? v.substring(0, v.length() - 1) + "ied"
				: doubles ? v + v.charAt(v.length() - 1) + "ed" : v + "ed";
		String participle = irr != null ? irr[2] : past;
		String ing = v.endsWith("ie") ? v.substring(0, v.length() - 2) + "ying" : v.matches(".+[^eyo]e") ? v.substring(0, v.length() - 1) + "ing"
				: doubles ? v + v.charAt(v.length() - 1) + "ing" : v + "ing";
		String[] p = {"I", "you", "he/she/it", "we", "you", "they"};
		String[] present = new String[6], preterite = new String[6];
		for (int i = 0; i < 6; i++)
		{
			present[i] = p[i] + " " + (v.equals("be") ? (i == 0 ? "am" : i == 2 ? "is" : "are") : i == 2 ? third : v);
			preterite[i] = p[i] + " " + (v.equals("be") ? (i == 0 || i == 2 ? "was" : "were") : past);
		}
		Map<String, Map<String, List<List<Object>>>> moods = new LinkedHashMap<>();
		put(moods, "Infinitive", "Present", "to " + v);
		put(moods, "Indicative", "Present", present);
		put(moods, "Indicative", "Preterite", preterite);
		put(moods, "Indicative", "Present continuous", persons(p, new String[]{"am", "are", "is", "are", "are", "are"}, ing));
		put(moods, "Indicative", "Present perfect", persons(p, new String[]{"have", "have", "has", "have", "have", "have"}, participle));
		put(moods, "Indicative", "Future", persons(p, new String[]{"will", "will", "will", "will", "will", "will"}, v));
		put(moods, "Conditional", "Present", persons(p, new String[]{"would", "would", "would", "would", "would", "would"}, v));
		put(moods, "Imperative", "Present", v, "let's " + v, v);
		put(moods, "Participle", "Present", ing);
		put(moods, "Participle", "Past", participle);
		return moods;
	}

	static String[] persons(String[] pronouns, String[] aux, String form)
	{
		String[] forms = new String[pronouns.length];
		for (int i = 0; i < forms.length; i++)
			forms[i] = pronouns[i] + " " + aux[i] + " " + form;
		return forms;
	}

	/** Common verbs the rules below would get wrong: these get the unknown-verb answer rather than wrong forms. */
	static final Map<String, String> IRREGULAR = map(
			"es", " ser estar ir haber tener hacer poder decir ver dar saber querer poner venir salir traer oír caer conocer conducir "
					+ "dormir pedir seguir sentir jugar pensar volver contar encontrar empezar entender preferir morir ",
			"pt", " ser estar ir ter haver fazer poder dizer ver dar saber querer vir sair trazer ouvir ler crer caber valer perder "
					+ "medir pedir dormir subir fugir ",
			"de", " sein haben werden gehen kommen laufen sehen geben nehmen fahren essen lesen sprechen finden bleiben schreiben "
					+ "trinken singen schlafen tragen halten helfen treffen stehen liegen sitzen fallen fliegen ziehen rufen denken bringen "
					+ "kennen wissen können müssen dürfen sollen wollen mögen lassen heißen rennen nennen brennen gewinnen schwimmen waschen ");

	/** Spanish and Portuguese regular -ar/-er/-ir verbs by rule. */
	static Map<String, Map<String, List<List<Object>>>> romance(String lang, String v)
	{
		Thesaurus th = Thesaurus.of(lang);
		if (!v.matches("\\p{L}+(ar|er|ir)") || IRREGULAR.get(lang).contains(" " + v + " ") || (th != null && th.lookup(v).isEmpty()))
			return null;
		String stem = v.substring(0, v.length() - 2), end = v.substring(v.length() - 2);
		int g = end.equals("ar") ? 0 : end.equals("er") ? 1 : 2;
		boolean es = lang.equals("es");
		String[] p = es ? new String[]{"yo", "tú", "él", "nosotros", "vosotros", "ellos"} : new String[]{"eu", "tu", "ele", "nós", "vós", "eles"};
		String[][] present = es ? new String[][]{{"o", "as", "a", "amos", "áis", "an"}, {"o", "es", "e", "emos", "éis", "en"}, {"o", "es", "e", "imos", "ís", "en"}}
				: new String[][]{{"o", "as", "a", "amos", "ais", "am"}, {"o", "es", "e", "emos", "eis", "em"}, {"o", "es", "e", "imos", "is", "em"}};
		String[][] preterite = es ? new String[][]{{"é", "aste", "ó", "amos", "asteis", "aron"}, {"í", "iste", "ió", "imos", "isteis", "ieron"}, {"í", "iste", "ió", "imos", "isteis", "ieron"}}
				: new String[][]{{"ei", "aste", "ou", "amos", "astes", "aram"}, {"i", "este", "eu", "emos", "estes", "eram"}, {"i", "iste", "iu", "imos", "istes", "iram"}};
		String[][] imperfect = es ? new String[][]{{"aba", "abas", "aba", "ábamos", "abais", "aban"}, {"ía", "ías", "ía", "íamos", "íais", "ían"}}
				: new String[][]{{"ava", "avas", "ava", "ávamos", "áveis", "avam"}, {"ia", "ias", "ia", "íamos", "íeis", "iam"}};
		String[] future = es ? new String[]{"é", "ás", "á", "emos", "éis", "án"} : new String[]{"ei", "ás", "á", "emos", "eis", "ão"};
		String[] conditional = es ? new String[]{"ía", "ías", "ía", "íamos", "íais", "ían"} : new String[]{"ia", "ias", "ia", "íamos", "íeis", "iam"};
		Map<String, Map<String, List<List<Object>>>> moods = new LinkedHashMap<>();
		put(moods, "Infinitivo", es ? "Presente" : "Pessoal", v);
		put(moods, "Indicativo", "Presente", join(p, stem, present[g]));
		put(moods, "Indicativo", es ? "Pretérito perfecto simple" : "Pretérito perfeito", join(p, stem, preterite[g]));
		put(moods, "Indicativo", es ? "Pretérito imperfecto" : "Pretérito imperfeito", join(p, stem, imperfect[g == 0 ? 0 : 1]));
		put(moods, "Indicativo", es ? "Futuro" : "Futuro do presente", join(p, v, future));
		put(moods, es ? "Condicional" : "Indicativo", es ? "Simple" : "Futuro do pretérito", join(p, v, conditional));
		put(moods, es ? "Gerundio" : "Gerúndio", "", stem + (g == 0 ? "ando" : es ? "iendo" : g == 1 ? "endo" : "indo"));
		put(moods, es ? "Participio" : "Particípio", es ? "Pasado" : "Passado", stem + (g == 0 ? "ado" : "ido"));
		return moods;
	}

	static String[] join(String[] pronouns, String stem, String[] endings)
	{
		String[] forms = new String[pronouns.length];
		for (int i = 0; i < forms.length; i++)
			forms[i] = pronouns[i] + " " + stem + endings[i];
		return forms;
	}

	/** German weak verbs by rule, for a lower-case headword of the German thesaurus ending in -en/-eln/-ern. */
	static Map<String, Map<String, List<List<Object>>>> german(String v)
	{
		Thesaurus th = Thesaurus.of("de");
		// Strong verbs, also with a prefix (verstehen, aufstehen), and separable verbs are not regular.
		for (String strong : IRREGULAR.get("de").trim().split(" "))
			if (v.endsWith(strong))
				return null;
		if (!v.matches("\\p{Ll}+(en|eln|ern)") || v.matches("(ab|an|auf|aus|bei|ein|mit|nach|vor|weg|zu|zurück|her|hin|fest|los|dar).+")
				|| (th != null && !th.hasExact(v)))
			return null;
		String stem = v.endsWith("en") ? v.substring(0, v.length() - 2) : v.substring(0, v.length() - 1);
		String e = stem.matches(".*([td]|[^aeioulrh][mn])") ? "e" : "";
		String s = stem.matches(".*[sßxz]") ? "" : "s";
		String[] p = {"ich", "du", "er/sie/es", "wir", "ihr", "sie"};
		Map<String, Map<String, List<List<Object>>>> moods = new LinkedHashMap<>();
		put(moods, "Infinitiv", "Präsens", v);
		put(moods, "Indikativ", "Präsens", join(p, stem, new String[]{"e", e + s + "t", e + "t",
				v.substring(stem.length()), e + "t", v.substring(stem.length())}));
		put(moods, "Indikativ", "Präteritum", join(p, stem, new String[]{e + "te", e + "test", e + "te", e + "ten", e + "tet", e + "ten"}));
		put(moods, "Partizip", "Präsens", v + "d");
		boolean noGe = v.endsWith("ieren") || v.matches("(be|ge|er|ver|zer|ent|emp|miss).*");
		put(moods, "Partizip", "Perfekt", (noGe ? "" : "ge") + stem + e + "t");
		return moods;
	}

	// ── A1–A8 account ──────────────────────────────────────────────────────────

	static final class User
	{
		// passwordMd5: the form the app's login screen sends (MD5 as upper-case hex pairs joined by '-');
		// register sends the password plain, so login accepts either.
		String email, passwordHash, passwordMd5, displayName, gender = "0", country = "", occupation = "0";
		String premiumSubscriptionDate, premiumPlanType, premiumPlatform;
	}

	/** An issued token: its user, its expiry and the other token of its pair. */
	static final class Token
	{
		User user;
		long expires;
		String pair;
	}

	void account(HttpExchange ex, String call, Map<String, Object> b) throws IOException
	{
		if (call.equals("account/login"))
		{
			String email = str(b.get("email")), password = str(b.get("password"));
			User user = email == null ? null : users.get(email.trim().toLowerCase(Locale.ROOT));
			if (isEmpty(email) || isEmpty(password))
				sendJson(ex, 400, message(1, "Email and password are required"));
			else if (user == null)
				sendJson(ex, 401, message(2, "No account for this email"));
			else if (!user.passwordHash.equals(hash(user.email, password)) && !password.equalsIgnoreCase(user.passwordMd5))
				sendJson(ex, 401, message(3, "Wrong password"));
			else
				sendJson(ex, 200, issue(user));
		}
		else if (call.equals("account/sociallogin"))
		{
			String token = str(b.get("thirdPartyAccessToken")), type = str(b.get("thirdPartyType"));
			// Only the presence of a token and the provider name are checked. The token is never
			// sent to Facebook or Google, so any non-empty string signs in, and the same type and
			// token always give the same account.
			if (isEmpty(token) || !("Facebook".equalsIgnoreCase(type) || "Google".equalsIgnoreCase(type)))
				sendJson(ex, 400, message(1, "A third-party token and type (Facebook or Google) are required"));
			else
			{
				// No provider can be asked here: the user is the one this provider's token names.
				String email = type.toLowerCase(Locale.ROOT) + "-" + hash(type, token).substring(0, 12) + "@social.invalid";
				User user = users.get(email);
				if (user == null)
				{
					user = newUser(email, token);
					user.displayName = type + " user";
				}
				sendJson(ex, 200, issue(user));
			}
		}
		else if (call.equals("account/accesstoken"))
		{
			String refresh = str(b.get("refreshToken"));
			Token old = refresh == null ? null : refreshTokens.remove(refresh);
			if (isEmpty(refresh))
				sendJson(ex, 400, message(1, "A refresh token is required"));
			else if (old == null || old.expires < System.currentTimeMillis())
				sendJson(ex, 401, message(5, "Invalid or expired refresh token"));
			else
			{
				accessTokens.remove(old.pair);
				sendJson(ex, 200, issue(old.user));
			}
		}
		else if (call.equals("account/register"))
		{
			String email = str(b.get("Email")), password = str(b.get("Password")), confirm = str(b.get("ConfirmPassword"));
			if (isEmpty(email) || isEmpty(password) || isEmpty(confirm))
				sendJson(ex, 400, message(1, "Email, password and confirmation are required"));
			else if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				sendJson(ex, 400, message(6, "Invalid email address"));
			else if (!password.equals(confirm))
				sendJson(ex, 400, message(4, "The passwords do not match"));
			else if (users.containsKey(email.trim().toLowerCase(Locale.ROOT)))
				sendJson(ex, 400, message(7, "An account already exists for this email"));
			else
			{
				newUser(email.trim(), password);
				sendJson(ex, 200, message(0, "Your account was created for " + email.trim()));
			}
		}
		else if (call.equals("account/resetpassword"))
		{
			String email = str(b.get("Email"));
			// No mail is sent here. Any well-formed address gets the same reply, which says a link
			// was sent, whether or not an account exists for it.
			if (isEmpty(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				sendJson(ex, 400, message(6, "Invalid email address"));
			else
				sendJson(ex, 200, message(0, "If an account exists for " + email.trim() + ", a password reset link was sent to it"));
		}
		else
		{
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String token = auth == null ? "" : auth.replaceFirst("(?i)^\\s*bearer\\s+", "").trim();
			Token t = accessTokens.get(token);
			User user = t != null && t.expires >= System.currentTimeMillis() ? t.user : null;
			if (!call.equals("user/logout") && !call.equals("user/get") && !call.equals("user/update") && !call.equals("user/subscription"))
				sendJson(ex, 404, message(404, "No endpoint POST /api/v1/" + call));
			else if (user == null)
				sendJson(ex, 401, message(5, "Invalid or expired access token"));
			else if (call.equals("user/logout"))
			{
				accessTokens.remove(token);
				refreshTokens.remove(t.pair);
				sendJson(ex, 200, message(0, "Logged out"));
			}
			else if (call.equals("user/get"))
			{
				// pictureSmall and pictureLarge are always null, since no picture is ever stored
				// for a user here.
				Map<String, Object> info = obj("displayName", user.displayName, "email", user.email, "gender", user.gender,
						"country", user.country, "occupation", user.occupation, "pictureSmall", null, "pictureLarge", null);
				info.put("premiumSubscriptionDate", user.premiumSubscriptionDate);
				info.put("premiumPlanType", user.premiumPlanType);
				info.put("premiumPlatform", user.premiumPlatform);
				sendJson(ex, 200, info);
			}
			else if (call.equals("user/subscription"))
			{
				if (isEmpty(str(b.get("expirationDate"))))
					sendJson(ex, 400, message(1, "An expiration date is required"));
				else
				{
					user.premiumSubscriptionDate = str(b.get("expirationDate"));
					user.premiumPlanType = str(b.get("planType"));
					user.premiumPlatform = str(b.get("platform"));
					sendJson(ex, 200, message(0, "Subscription updated"));
				}
			}
			else
				updateUser(ex, user, b);
		}
	}

	/** A6: fields left null (or empty, for the premium ones) stay as they are. */
	synchronized void updateUser(HttpExchange ex, User user, Map<String, Object> b) throws IOException
	{
		String email = str(b.get("email"));
		if (!isEmpty(email) && !email.trim().equalsIgnoreCase(user.email))
		{
			String key = email.trim().toLowerCase(Locale.ROOT);
			if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || users.containsKey(key))
			{
				sendJson(ex, 400, message(7, "This email can't be used"));
				return;
			}
			users.remove(user.email.toLowerCase(Locale.ROOT));
			user.email = email.trim();
			users.put(key, user);
		}
		user.displayName = b.get("displayName") != null ? str(b.get("displayName")) : user.displayName;
		user.gender = b.get("gender") != null ? str(b.get("gender")) : user.gender;
		user.country = b.get("country") != null ? str(b.get("country")) : user.country;
		user.occupation = b.get("occupation") != null ? str(b.get("occupation")) : user.occupation;
		// A premium date is stored only by the subscription call, which follows a store purchase.
		sendJson(ex, 200, message(0, "Profile updated"));
	}

	User newUser(String email, String password)
	{
		User user = new User();
		user.email = email;
		user.displayName = email.split("@")[0];
		user.passwordHash = hash(email, password);
		user.passwordMd5 = md5(password);
		users.put(email.toLowerCase(Locale.ROOT), user);
		return user;
	}

	/** A new access/refresh token pair → LoginResponse, dates as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
	Map<String, Object> issue(User user)
	{
		long now = System.currentTimeMillis();
		String access = randomToken(), refresh = randomToken();
		long accessExpires = now + accessTokenSeconds * 1000, refreshExpires = now + REFRESH_TOKEN_SECONDS * 1000;
		accessTokens.put(access, token(user, accessExpires, refresh));
		refreshTokens.put(refresh, token(user, refreshExpires, access));
		return obj("accessToken", access, "accessTokenExpirationDate", utc(accessExpires),
				"refreshToken", refresh, "refreshTokenExpirationDate", utc(refreshExpires));
	}

	static Token token(User user, long expires, String pair)
	{
		Token t = new Token();
		t.user = user;
		t.expires = expires;
		t.pair = pair;
		return t;
	}

	String randomToken()
	{
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	static String utc(long millis)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	static String hash(String salt, String text)
	{
		try
		{
			byte[] d = MessageDigest.getInstance("SHA-256").digest((salt.toLowerCase(Locale.ROOT) + ":" + text).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte x : d)
				sb.append(String.format("%02x", x));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	static String md5(String text)
	{
		try
		{
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(sb.length() == 0 ? "" : "-").append(String.format("%02X", x));
			return sb.toString();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> message(int errorCode, String message)
	{
		return obj("errorCode", errorCode, "message", message);
	}

	// ── Thesaurus (mythes .idx/.dat) ────────────────────────────────────────────

	static final class Thesaurus
	{
		static final Map<String, Thesaurus> CACHE = new HashMap<>();
		static final Set<String> MISSING = new HashSet<>();

		final File dat;
		final Charset charset;
		/** folded headword → headwords as written; sorted for prefix searches. */
		final TreeMap<String, List<String>> keys = new TreeMap<>();
		final Map<String, List<Long>> offsets = new HashMap<>();

		/** The thesaurus of a two-letter language, loaded on first use; null when no mythes package gives one. */
		static synchronized Thesaurus of(String lang)
		{
			if (CACHE.containsKey(lang) || MISSING.contains(lang))
				return CACHE.get(lang);
			File[] idx = new File(MYTHES_DIR).listFiles((d, n) -> n.startsWith("th_" + lang + "_") && n.endsWith("_v2.idx"));
			Thesaurus th = null;
			if (idx != null && idx.length > 0 && lang.matches("[a-z]{2}"))
			{
				Arrays.sort(idx);
				String main = "th_" + lang + "_" + lang.toUpperCase(Locale.ROOT) + "_v2.idx";
				File file = idx[0];
				for (File f : idx)
					file = f.getName().equals(main) ? f : file;
				try
				{
					th = new Thesaurus(file);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (th == null)
				MISSING.add(lang);
			else
				CACHE.put(lang, th);
			return th;
		}

		Thesaurus(File idx) throws IOException
		{
			dat = new File(idx.getPath().replaceAll("\\.idx$", ".dat"));
			byte[] all = readAll(new java.io.FileInputStream(idx));
			int nl = new String(all, StandardCharsets.ISO_8859_1).indexOf('\n');
			charset = charsetOf(new String(all, 0, nl, StandardCharsets.ISO_8859_1));
			String[] lines = new String(all, nl + 1, all.length - nl - 1, charset).split("\n");
			for (int i = 1; i < lines.length; i++)
			{
				int bar = lines[i].lastIndexOf('|');
				if (bar <= 0)
					continue;
				String word = lines[i].substring(0, bar);
				if (!offsets.containsKey(word))
					keys.computeIfAbsent(fold(word), k -> new ArrayList<>(1)).add(word);
				offsets.computeIfAbsent(word, k -> new ArrayList<>(1)).add(Long.parseLong(lines[i].substring(bar + 1).trim()));
			}
		}

		static Charset charsetOf(String line)
		{
			String name = line.replace("\uFEFF", "").replace("ï»¿", "").trim().replaceFirst("(?i)^ISO8859", "ISO-8859");
			return name.matches("[\\w.:-]+") && Charset.isSupported(name) ? Charset.forName(name) : StandardCharsets.UTF_8;
		}

		boolean hasExact(String word)
		{
			return offsets.containsKey(word);
		}

		/** The senses of a word, each {pos field, synonym, synonym, …}: the headword as written, else any case/accents. */
		List<String[]> lookup(String word)
		{
			List<String> heads = offsets.containsKey(word) ? Collections.singletonList(word) : keys.get(fold(word));
			List<String[]> senses = new ArrayList<>();
			if (heads == null)
				return senses;
			try (RandomAccessFile f = new RandomAccessFile(dat, "r"))
			{
				for (String head : heads)
					for (long offset : offsets.get(head))
					{
						List<String> lines = readLines(f, offset);
						int count = lines.isEmpty() ? 0 : parseInt(lines.get(0).substring(lines.get(0).lastIndexOf('|') + 1).trim(), 0);
						for (int i = 1; i <= count && i < lines.size(); i++)
							senses.add(lines.get(i).split("\\|"));
					}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			return senses;
		}

		/** Lines of one entry: reads on from the offset until the entry's count of sense lines is complete. */
		List<String> readLines(RandomAccessFile f, long offset) throws IOException
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			f.seek(offset);
			List<String> lines = new ArrayList<>();
			int n;
			while ((n = f.read(buf)) > 0)
			{
				bytes.write(buf, 0, n);
				String text = new String(bytes.toByteArray(), charset);
				lines = new ArrayList<>(Arrays.asList(text.split("\n", -1)));
				lines.remove(lines.size() - 1);
				int count = lines.isEmpty() ? -1 : parseInt(lines.get(0).substring(lines.get(0).lastIndexOf('|') + 1).trim(), 0);
				if (count >= 0 && lines.size() > count)
					break;
			}
			return lines;
		}

		/** Up to max headwords that begin with the prefix (case and accents ignored), shortest first. */
		List<String> prefixed(String prefix, int max, String rudeLang)
		{
			String p = fold(prefix);
			List<String> found = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : keys.subMap(p, p + Character.MAX_VALUE).entrySet())
				for (String w : e.getValue())
					if (rudeLang == null || !isRude(rudeLang, w))
						found.add(w);
			found.sort((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
			return found.size() > max ? found.subList(0, max) : found;
		}

		/** Headwords nearest to an unknown word: edit distance up to 2, then words it begins. */
		List<String> near(String word, int max)
		{
			String w = fold(word);
			List<Object[]> found = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : keys.entrySet())
			{
				String k = e.getKey();
				int d = Math.abs(k.length() - w.length()) > 2 ? 3 : distance(w, k);
				int common = 0;
				while (common < Math.min(k.length(), w.length()) && k.charAt(common) == w.charAt(common))
					common++;
				if (d <= 2 || (w.length() >= 3 && k.startsWith(w)))
					found.add(new Object[]{d * 100 - common * 10 + Math.abs(k.length() - w.length()), e.getValue().get(0), 0});
			}
			found.sort((a, b) -> (Integer) a[0] - (Integer) b[0]);
			// Among the closest, words with more senses (the commoner ones) come first.
			found = new ArrayList<>(found.subList(0, Math.min(found.size(), max * 2)));
			for (Object[] f : found)
				f[2] = lookup((String) f[1]).size();
			found.sort((a, b) -> (Integer) a[0] != (int) (Integer) b[0] ? (Integer) a[0] - (Integer) b[0] : (Integer) b[2] - (Integer) a[2]);
			List<String> words = new ArrayList<>();
			for (Object[] f : found)
				if (words.size() < max)
					words.add((String) f[1]);
			return words;
		}

		static int distance(String a, String b)
		{
			int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
			for (int j = 0; j <= b.length(); j++)
				prev[j] = j;
			for (int i = 1; i <= a.length(); i++)
			{
				cur[0] = i;
				for (int j = 1; j <= b.length(); j++)
					cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
				int[] t = prev;
				prev = cur;
				cur = t;
			}
			return prev[b.length()];
		}
	}

	// ── Helpers: JSON, HTTP, processes ──────────────────────────────────────────

	static String fold(String s)
	{
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	static int id(Object... parts)
	{
		return Arrays.asList(parts).toString().hashCode() & 0x7fffffff;
	}

	static int parseInt(String s, int fallback)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return fallback;
		}
	}

	static boolean isEmpty(String s)
	{
		return s == null || s.trim().isEmpty();
	}

	static String str(Object o)
	{
		return o == null ? null : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
	}

	@SuppressWarnings("unchecked")
	static <V> Map<String, V> map(Object... kv)
	{
		Map<String, V> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], (V) kv[i + 1]);
		return m;
	}

	static Map<String, Object> obj(Object... kv)
	{
		return map(kv);
	}

	static String json(Object o)
	{
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	static void write(StringBuilder b, Object o)
	{
		if (o == null)
			b.append("null");
		else if (o instanceof String)
		{
			b.append('"');
			for (char c : ((String) o).toCharArray())
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			b.append('"');
		}
		else if (o instanceof Map)
		{
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			{
				b.append(sep);
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		}
		else if (o instanceof Collection)
		{
			b.append('[');
			String sep = "";
			for (Object e : (Collection<?>) o)
			{
				b.append(sep);
				write(b, e);
				sep = ",";
			}
			b.append(']');
		}
		else
			b.append(o);
	}

	/** A small JSON reader for request bodies: objects → Map, arrays → List, numbers → Double. */
	static final class JsonReader
	{
		final String s;
		int i;

		JsonReader(String s)
		{
			this.s = s;
		}

		Object value()
		{
			char c = next();
			if (c == '{' || c == '[')
			{
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				for (i++; next() != (c == '{' ? '}' : ']'); i = next() == ',' ? i + 1 : i)
					if (c == '[')
						l.add(value());
					else
					{
						String key = (String) value();
						i = s.indexOf(':', i) + 1;
						m.put(key, value());
					}
				i++;
				return c == '{' ? m : l;
			}
			if (c == '"')
			{
				StringBuilder b = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"'; b.append(c))
					if (c == '\\')
					{
						c = s.charAt(i++);
						c = c == 'u' ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					}
				return b.toString();
			}
			int start = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0)
				i++;
			String word = s.substring(start, i);
			return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null : (Object) Double.valueOf(word);
		}

		/** Skips white space; the character there. */
		char next()
		{
			while (Character.isWhitespace(s.charAt(i)))
				i++;
			return s.charAt(i);
		}
	}

	/** The request body as a JSON object; an empty or non-object body gives an empty map. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> body(HttpExchange ex) throws IOException
	{
		String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
		try
		{
			Object o = text.isEmpty() ? null : new JsonReader(text).value();
			return o instanceof Map ? (Map<String, Object>) o : new HashMap<String, Object>();
		}
		catch (RuntimeException e)
		{
			return new HashMap<>();
		}
	}

	/** Query parameters, form-decoded ("+" is a space). */
	static Map<String, String> query(String raw) throws IOException
	{
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	/** Percent-decoding of a path segment ("+" stays "+"). */
	static String pct(String s) throws IOException
	{
		return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
	}

	static void sendJson(HttpExchange ex, int status, Object body) throws IOException
	{
		send(ex, status, "application/json; charset=utf-8", json(body).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try (InputStream i = in)
		{
			for (int n; (n = i.read(buf)) > 0; )
				out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static String runText(String stdin, String... cmd)
	{
		byte[] out = run((stdin + "\n").getBytes(StandardCharsets.UTF_8), cmd);
		return out == null ? "" : new String(out, StandardCharsets.UTF_8);
	}

	/** Runs a Debian tool with the given stdin; its stdout, or null if it can't run or fails. */
	static byte[] run(byte[] stdin, String... cmd)
	{
		try
		{
			Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.to(new File("/dev/null"))).start();
			try (OutputStream in = p.getOutputStream())
			{
				if (stdin != null)
					in.write(stdin);
			}
			byte[] out = readAll(p.getInputStream());
			if (!p.waitFor(60, TimeUnit.SECONDS))
			{
				p.destroyForcibly();
				return null;
			}
			return out;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
