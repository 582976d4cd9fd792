package com.neusoft.talentbase.platform.dataconstraint.service;

import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 数据约束SQL/HQL解析器：为语句中每个FROM的表（实体）把子类给出的约束条件加入所在查询的WHERE中。
 */
public abstract class QLParser implements QLParserConstants {

	/** words that end a FROM or WHERE clause (besides WHERE, GROUP BY, ORDER BY) */
	private static final Set<String> CLAUSE_END = new HashSet<String>(Arrays.asList("HAVING", "LIMIT"));

	/** words that separate the queries of one level */
	private static final Set<String> SET_OPERATOR = new HashSet<String>(Arrays.asList("INTERSECT", "EXCEPT", "MINUS"));

	/** words that can follow a table name but are no alias */
	private static final Set<String> NOT_ALIAS = new HashSet<String>(Arrays.asList("LEFT", "RIGHT", "INNER", "OUTER",
			"FULL", "CROSS", "NATURAL", "HAVING", "LIMIT", "INTERSECT", "EXCEPT", "MINUS", "FOR", "CONNECT", "START",
			"USING", "WITH", "SET", "ALL", "PROPERTIES"));

	private final String ql;

	private final List<Token> tokens = new ArrayList<Token>();

	/** index of the matching parenthesis for every OPEN_PAR token */
	private int[] match;

	/** aliases (and unaliased names) of the enclosing queries, innermost first */
	private final Deque<Set<String>> scopes = new ArrayDeque<Set<String>>();

	/** text to insert, by position in the statement */
	private final Map<Integer, StringBuilder> inserts = new TreeMap<Integer, StringBuilder>();

	public QLParser(String ql) {
		this.ql = ql;
	}

	/**
	 * 返回表（HQL为实体名）的约束条件，没有约束返回null。
	 * 
	 * @param tableName
	 *            FROM中的表名或实体名
	 * @param aliasName
	 *            别名，无别名时为表名
	 */
	protected abstract String getRestriction(String tableName, String aliasName);

	/**
	 * 返回加入了所有约束条件的语句，其余部分原样保留。
	 */
	public String parse() throws ParseException {
		tokenize();
		scopes.clear();
		inserts.clear();
		scanLevel(0, tokens.size(), true);
		StringBuilder result = new StringBuilder(ql);
		List<Integer> positions = new ArrayList<Integer>(inserts.keySet());
		for (int i = positions.size() - 1; i >= 0; i--) {
			result.insert(positions.get(i).intValue(), inserts.get(positions.get(i)));
		}
		return result.toString();
	}

	/** processes the tokens [from, to) of one parenthesis level */
	private void scanLevel(int from, int to, boolean query) {
		List<Integer> items = new ArrayList<Integer>();
		for (int i = from; i < to; i = groupEnd(i) + 1) {
			items.add(Integer.valueOf(i));
		}
		if (!query) {
			scanGroups(items);
			return;
		}
		int blockStart = 0;
		for (int k = 0; k <= items.size(); k++) {
			if (k == items.size() || isSetOperator(tok(items.get(k)))) {
				scanQuery(items.subList(blockStart, k));
				blockStart = k + 1;
			}
		}
	}

	/** recurses into the parenthesised groups among the items */
	private void scanGroups(List<Integer> items) {
		for (Integer i : items) {
			if (tok(i).kind == OPEN_PAR) {
				int first = i.intValue() + 1;
				int close = match[i.intValue()];
				boolean query = first < close && (tok(first).kind == SELECT || tok(first).kind == FROM);
				scanLevel(first, close, query);
			}
		}
	}

	/** one query (no set operator inside): restricts the tables of its FROM */
	private void scanQuery(List<Integer> items) {
		int fromAt = -1;
		for (int k = 0; k < items.size() && fromAt < 0; k++) {
			if (tok(items.get(k)).kind == FROM) {
				fromAt = k;
			}
		}
		if (fromAt < 0) {
			scanGroups(items);
			return;
		}
		int fromEnd = clauseEnd(items, fromAt + 1, true);
		List<String[]> tables = new ArrayList<String[]>();
		Set<String> aliases = readFrom(items.subList(fromAt + 1, fromEnd), tables);
		scopes.push(aliases);
		scanGroups(items);
		scopes.pop();

		StringBuilder cond = new StringBuilder();
		for (String[] table : tables) {
			if (isPath(table[0], aliases)) {
				continue;
			}
			String restriction = getRestriction(table[0], table[1] != null ? table[1] : table[0]);
			if (restriction != null && restriction.trim().length() > 0) {
				cond.append(cond.length() > 0 ? " and " : "").append(restriction);
			}
		}
		if (cond.length() == 0) {
			return;
		}
		boolean upper = tok(items.get(fromAt)).text.equals("FROM");
		boolean hasWhere = fromEnd < items.size() && tok(items.get(fromEnd)).kind == WHERE;
		if (!hasWhere) {
			insert(end(items.get(fromEnd - 1)), (upper ? " WHERE " : " where ") + cond);
			return;
		}
		int whereEnd = clauseEnd(items, fromEnd + 1, false);
		if (whereEnd == fromEnd + 1) {
			insert(end(items.get(fromEnd)), " " + cond);
			return;
		}
		boolean wrap = false;
		for (int k = fromEnd + 1; k < whereEnd; k++) {
			wrap |= tok(items.get(k)).kind == OR;
		}
		if (wrap) {
			insert(tok(items.get(fromEnd + 1)).start, "(");
		}
		insert(end(items.get(whereEnd - 1)), (wrap ? ")" : "") + (upper ? " AND " : " and ") + cond);
	}

	/**
	 * reads the FROM items into tables ({name, alias}); returns the aliases (or names when unaliased)
	 */
	private Set<String> readFrom(List<Integer> items, List<String[]> tables) {
		Set<String> aliases = new HashSet<String>();
		boolean expectItem = true;
		for (int k = 0; k < items.size(); k++) {
			Token t = tok(items.get(k));
			if (t.kind == COMMA || t.kind == JOIN) {
				expectItem = true;
				continue;
			}
			if (!expectItem || t.kind == FETCH) {
				continue;
			}
			expectItem = false;
			String name = null;
			if (t.kind == VAR && !(k + 1 < items.size() && tok(items.get(k + 1)).kind == OPEN_PAR)) {
				name = t.text;
			} else if (t.kind == VAR) {
				k++; // table function or HQL in(path): no table
			}
			String alias = null;
			if (k + 1 < items.size() && tok(items.get(k + 1)).kind == AS) {
				k++;
			}
			if (k + 1 < items.size() && isAlias(tok(items.get(k + 1)))) {
				alias = tok(items.get(++k)).text;
			}
			if (name != null) {
				tables.add(new String[] { name, alias });
			}
			if (alias != null || name != null) {
				aliases.add((alias != null ? alias : name).toLowerCase());
			}
		}
		return aliases;
	}

	/** a dotted name starting with a known alias is an HQL association path, not an entity */
	private boolean isPath(String name, Set<String> aliases) {
		int dot = name.indexOf('.');
		if (dot < 0) {
			return false;
		}
		String first = name.substring(0, dot).toLowerCase();
		if (aliases.contains(first)) {
			return true;
		}
		for (Set<String> scope : scopes) {
			if (scope.contains(first)) {
				return true;
			}
		}
		return false;
	}

	/** first item index from start that ends the FROM (or WHERE) clause */
	private int clauseEnd(List<Integer> items, int start, boolean fromClause) {
		for (int k = start; k < items.size(); k++) {
			Token t = tok(items.get(k));
			String next = k + 1 < items.size() ? tok(items.get(k + 1)).text.toUpperCase() : "";
			if ((fromClause && t.kind == WHERE) || t.kind == GROUPBY || t.kind == ORDERBY || t.kind == ORDER
					|| (t.kind == VAR && CLAUSE_END.contains(t.text.toUpperCase()))
					|| (t.kind == FETCH && (next.equals("FIRST") || next.equals("NEXT")))
					|| is(t, "FOR") && next.equals("UPDATE") || is(t, "CONNECT") && next.equals("BY")
					|| is(t, "START") && next.equals("WITH")) {
				return k;
			}
		}
		return items.size();
	}

	private boolean isAlias(Token t) {
		return t.kind == VAR && t.text.indexOf('.') < 0 && !NOT_ALIAS.contains(t.text.toUpperCase());
	}

	private boolean isSetOperator(Token t) {
		return t.kind == UNION || t.kind == VAR && SET_OPERATOR.contains(t.text.toUpperCase());
	}

	private static boolean is(Token t, String word) {
		return t.kind == VAR && t.text.equalsIgnoreCase(word);
	}

	private Token tok(int i) {
		return tokens.get(i);
	}

	/** index of the last token of the item at i (the closing parenthesis for a group) */
	private int groupEnd(int i) {
		return tok(i).kind == OPEN_PAR ? match[i] : i;
	}

	/** end position of the item at i */
	private int end(int i) {
		return tok(groupEnd(i)).end;
	}

	private void insert(int position, String text) {
		StringBuilder buf = inserts.get(Integer.valueOf(position));
		if (buf == null) {
			inserts.put(Integer.valueOf(position), buf = new StringBuilder());
		}
		buf.append(text);
	}

	/** splits the statement into tokens, skipping blanks and comments, and pairs the parentheses */
	private void tokenize() throws ParseException {
		tokens.clear();
		int n = ql.length();
		int p = 0;
		while (p < n) {
			char c = ql.charAt(p);
			int start = p;
			int kind;
			if (Character.isWhitespace(c)) {
				p++;
				continue;
			} else if (ql.startsWith("--", p)) {
				p = ql.indexOf('\n', p) < 0 ? n : ql.indexOf('\n', p);
				continue;
			} else if (ql.startsWith("/*", p)) {
				p = ql.indexOf("*/", p + 2);
				if (p < 0) {
					throw new ParseException("unclosed comment", start);
				}
				p += 2;
				continue;
			} else if (c == '\'') {
				p = skipQuoted(p, '\'');
				kind = STRING;
			} else if (isNameStart(c) || c == '"' || c == '`') {
				p = skipName(p);
				kind = VAR;
			} else if (Character.isDigit(c)) {
				while (p < n && (Character.isLetterOrDigit(ql.charAt(p)) || ql.charAt(p) == '.')) {
					p++;
				}
				kind = NUMBER;
			} else if (c == '?' || c == ':' && p + 1 < n && isNameStart(ql.charAt(p + 1))) {
				p++;
				while (p < n && Character.isJavaIdentifierPart(ql.charAt(p))) {
					p++;
				}
				kind = PARAM;
			} else if ("<>=!".indexOf(c) >= 0) {
				while (p < n && "<>=!".indexOf(ql.charAt(p)) >= 0) {
					p++;
				}
				kind = RELATIONOPERATOR;
			} else {
				p++;
				int single = "(),*.+-".indexOf(c);
				kind = single >= 0 ? new int[] { OPEN_PAR, CLOSE_PAR, COMMA, STAR, DOT, PLUS, MINUS }[single]
						: ARITHMETICOPERATOR;
			}
			Token t = new Token(kind, ql.substring(start, p), start, p);
			if (kind == VAR) {
				keyword(t);
			}
			tokens.add(t);
		}
		match = new int[tokens.size()];
		Deque<Integer> open = new ArrayDeque<Integer>();
		for (int i = 0; i < tokens.size(); i++) {
			if (tok(i).kind == OPEN_PAR) {
				open.push(Integer.valueOf(i));
			} else if (tok(i).kind == CLOSE_PAR) {
				if (open.isEmpty()) {
					throw new ParseException("unbalanced ')'", tok(i).start);
				}
				match[open.pop().intValue()] = i;
			}
		}
		if (!open.isEmpty()) {
			throw new ParseException("unbalanced '('", tok(open.peek().intValue()).start);
		}
	}

	/** gives keyword tokens their kind; GROUP BY and ORDER BY become one token */
	private void keyword(Token t) {
		String word = t.text.toUpperCase();
		String[] words = { "SELECT", "DISTINCT", "AS", "FROM", "JOIN", "ON", "WHERE", "AND", "OR", "EXISTS", "NULL",
				"UNION", "FETCH", "ESCAPE", "ORDER" };
		int[] kinds = { SELECT, DISTINCT, AS, FROM, JOIN, ON, WHERE, AND, OR, EXISTS, NULL, UNION, FETCH, ESCAPE, ORDER };
		int i = Arrays.asList(words).indexOf(word);
		if (i >= 0) {
			t.kind = kinds[i];
		}
		if (word.equals("GROUP") || word.equals("ORDER")) {
			int p = t.end;
			while (p < ql.length() && Character.isWhitespace(ql.charAt(p))) {
				p++;
			}
			if (ql.regionMatches(true, p, "BY", 0, 2) && (p + 2 == ql.length() || !isNamePart(ql.charAt(p + 2)))) {
				t.kind = word.equals("GROUP") ? GROUPBY : ORDERBY;
				t.end = p + 2;
				t.text = ql.substring(t.start, t.end);
			}
		}
	}

	/** end of a (dotted, possibly quoted) name starting at p */
	private int skipName(int p) throws ParseException {
		while (true) {
			char c = ql.charAt(p);
			if (c == '"' || c == '`') {
				p = skipQuoted(p, c);
			} else {
				while (p < ql.length() && isNamePart(ql.charAt(p))) {
					p++;
				}
			}
			if (p + 1 < ql.length() && ql.charAt(p) == '.'
					&& (isNameStart(ql.charAt(p + 1)) || ql.charAt(p + 1) == '"' || ql.charAt(p + 1) == '`')) {
				p++;
			} else {
				return p;
			}
		}
	}

	/** end of a literal or quoted identifier starting at p; a doubled quote stays inside */
	private int skipQuoted(int p, char quote) throws ParseException {
		int q = p + 1;
		while (true) {
			q = ql.indexOf(quote, q);
			if (q < 0) {
				throw new ParseException("unclosed " + quote, p);
			}
			if (q + 1 < ql.length() && ql.charAt(q + 1) == quote) {
				q += 2;
			} else {
				return q + 1;
			}
		}
	}

	private static boolean isNameStart(char c) {
		return Character.isJavaIdentifierStart(c) || c == '#';
	}

	private static boolean isNamePart(char c) {
		return Character.isJavaIdentifierPart(c) || c == '#';
	}

	/** one token of the statement: kind from QLParserConstants, text and position */
	private static final class Token {
		int kind;
		String text;
		final int start;
		int end;

		Token(int kind, String text, int start, int end) {
			this.kind = kind;
			this.text = text;
			this.start = start;
			this.end = end;
		}
	}
}
