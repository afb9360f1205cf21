/*
 * Stand-in for the two solver programs that the application runs, eqs.linux (structural-equation
 * models) and eqsirt.linux (item-response models): not the real programs, which are whole
 * solvers that cannot be had here. It estimates nothing. Started by the scripts eqs.linux and
 * eqsirt.linux as
 *     java EngineStandIn.java eqs|irt IN=<model> OUT=<out> LEN=<n> SER=<serial>
 * it writes OUT (the model it was given, the data file that model names and a line saying that
 * no estimation is done) and the files that the application reads back after a run, in the
 * layouts its reading code expects, built from the model and its data:
 *   eqs: <model without extension>.eis when /PRINT asks for EIS, holding the free parameters'
 *        start values (0 where none is given), zero standard errors and unit standard deviations;
 *   irt: <out without .OUT>.HTML or .XML for /TECHNICAL OUTPUT=HTML or XML;
 *        SCORE2ESS.TMP beside OUT when scores are asked for (DSS=YES, ESTIMATION=MML, TRAIT=EAP,
 *        ML or MAP): per case the raw sum of the used items, the rest missing (1E35);
 *        LCCLASS2ESS.TMP beside OUT when CLASS is given and DSS=YES: missing (1E35) per case;
 *        the PLOTFILE data file: one row per used item with start values SLOPE 1 and INTRCPT 0.
 * LEN and SER are accepted and left alone.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EngineStandIn {
	/** The data files' missing value code. */
	static final double MISSING = 1E35;

	public static void main(String[] args) throws IOException {
		Map<String, String> options = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0) {
				options.put(args[i].substring(0, eq).toUpperCase(Locale.ROOT), args[i].substring(eq + 1));
			}
		}
		String in = options.get("IN");
		String out = options.get("OUT");
		if (args.length == 0 || in == null || out == null) {
			System.err.println("usage: EngineStandIn eqs|irt IN=<model> OUT=<output> [LEN=<n>] [SER=<serial>]");
			System.exit(2);
		}
		File modelFile = new File(in).getAbsoluteFile();
		File outFile = new File(out).getAbsoluteFile();
		String text = Files.readString(modelFile.toPath(), StandardCharsets.ISO_8859_1);
		Model model = new Model(text);

		File dataFile = null;
		Data data = null;
		String dataError = null;
		String dataName = model.value("/SPE", "DATA");
		if (dataName != null) {
			dataFile = new File(dataName.replace("'", "").replace("\"", "").trim());
			if (!dataFile.isAbsolute()) {
				dataFile = new File(modelFile.getParentFile(), dataFile.getPath());
			}
			try {
				data = Data.read(dataFile);
			} catch (IOException e) {
				dataError = e.getMessage();
			}
		}

		StringBuilder report = new StringBuilder();
		report.append("Model file: ").append(modelFile).append('\n');
		report.append("Data file: ").append(dataFile == null ? "(none named)" : dataFile.toString()).append('\n');
		if (data != null) {
			report.append("Data: ").append(data.rows).append(" cases, ").append(data.names.size())
				.append(" variables: ").append(String.join(" ", data.names)).append('\n');
		} else if (dataError != null) {
			report.append("Data file not read: ").append(dataError).append('\n');
		}
		report.append("No estimation is done: this program is a stand-in for the solver.\n");

		List<String> written = new ArrayList<>();
		if ("irt".equals(args[0])) {
			irt(model, modelFile, outFile, data, written);
		} else {
			eqs(model, modelFile, written);
		}
		for (String name : written) {
			report.append("Written: ").append(name).append('\n');
		}
		report.append("\nModel as given:\n").append(text);
		Files.writeString(outFile.toPath(), report.toString(), StandardCharsets.ISO_8859_1);
		if ("irt".equals(args[0])) {
			String technical = model.value("/TEC", "OUTPUT");
			if ("HTML".equalsIgnoreCase(technical)) {
				String html = "<html><body><pre>" + report.toString().replace("&", "&amp;").replace("<", "&lt;")
					.replace(">", "&gt;") + "</pre></body></html>\n";
				Files.writeString(converted(outFile, ".HTML").toPath(), html, StandardCharsets.ISO_8859_1);
			} else if ("XML".equalsIgnoreCase(technical)) {
				String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<output><![CDATA[\n"
					+ report.toString().replace("]]>", "]]]]><![CDATA[>") + "]]></output>\n";
				Files.writeString(converted(outFile, ".XML").toPath(), xml, StandardCharsets.ISO_8859_1);
			}
		}
	}

	/** The output file with an .OUT extension replaced, any other name extended, as the application names it. */
	static File converted(File out, String extension) {
		String path = out.getPath();
		if (path.toUpperCase(Locale.ROOT).endsWith(".OUT")) {
			path = path.substring(0, path.length() - 4);
		}
		return new File(path + extension);
	}

	/** The file with its extension replaced. */
	static File sibling(File file, String extension) {
		String path = file.getPath();
		int dot = path.lastIndexOf('.');
		if (dot > path.lastIndexOf(File.separatorChar)) {
			path = path.substring(0, dot);
		}
		return new File(path + extension);
	}

	// ---------------------------------------------------------------- structural-equation run

	static final Pattern TERM = Pattern.compile("([+-]?)\\s*([0-9]*\\.?[0-9]*(?:[Ee][+-]?[0-9]+)?)\\s*(\\*?)\\s*([VFEDvfed][0-9]+)");

	/** One free parameter: its two ends, its start value and its kind (0 equation, 1 variance, 2 covariance). */
	static class Free {
		final String source, target;
		final double start;
		final int kind;

		Free(String source, String target, double start, int kind) {
			this.source = source;
			this.target = target;
			this.start = start;
			this.kind = kind;
		}
	}

	static void eqs(Model model, File modelFile, List<String> written) throws IOException {
		if (!model.has("/PRI", "EIS") || "NO".equalsIgnoreCase(model.value("/PRI", "EIS"))) {
			return;
		}
		Set<String> dependents = new LinkedHashSet<>();
		Set<String> variables = new LinkedHashSet<>();
		List<Free> free = new ArrayList<>();
		for (String statement : model.statements("/EQU")) {
			int eq = statement.indexOf('=');
			if (eq < 0) continue;
			String target = statement.substring(0, eq).trim().toUpperCase(Locale.ROOT);
			dependents.add(target);
			variables.add(target);
			Matcher m = TERM.matcher(statement.substring(eq + 1));
			while (m.find()) {
				String source = m.group(4).toUpperCase(Locale.ROOT);
				variables.add(source);
				if (!m.group(3).isEmpty()) {
					free.add(new Free(source, target, start(m.group(1), m.group(2)), 0));
				}
			}
		}
		// A variance frees each listed variable, a covariance each pair of them.
		for (String section : new String[] {"/VAR", "/COV"}) {
			for (String statement : model.statements(section)) {
				int eq = statement.indexOf('=');
				if (eq < 0) continue;
				List<String> names = names(statement.substring(0, eq));
				variables.addAll(names);
				String value = statement.substring(eq + 1).trim();
				if (!value.contains("*")) continue;
				double start = start("", value.substring(0, value.indexOf('*')).trim());
				for (int i = 0; i < names.size(); i++) {
					if (section.equals("/VAR")) {
						free.add(new Free(names.get(i), names.get(i), start, 1));
					}
					for (int j = i + 1; j < names.size() && section.equals("/COV"); j++) {
						free.add(new Free(names.get(i), names.get(j), start, 2));
					}
				}
			}
		}
		// Ordered as the reading code orders free parameters: both ends independent first, then
		// an independent source, then an independent target, then neither; ties by kind, then by
		// source and target (V before F, E and D, then by number).
		free.sort(Comparator.<Free>comparingInt(f -> rank(f, dependents)).thenComparingInt(f -> f.kind)
			.thenComparingInt(f -> order(f.source)).thenComparingInt(f -> order(f.target)));

		StringBuilder eis = new StringBuilder();
		eis.append(">FREE PARAMETER ESTIMATES (START VALUES, NOT ESTIMATED)\nF ").append(free.size()).append('\n');
		for (Free f : free) eis.append(' ').append(f.start).append('\n');
		eis.append(">PARAMETER STANDARD ERRORS (NOT ESTIMATED)\nF ").append(free.size()).append('\n');
		for (int i = 0; i < free.size(); i++) eis.append(" 0.0\n");
		int independents = variables.size() - dependents.size();
		eis.append(">DEP MODEL-BASED STANDARD DEVIATIONS\nF ").append(dependents.size()).append('\n');
		for (int i = 0; i < dependents.size(); i++) eis.append(" 1.0\n");
		eis.append(">IND MODEL-BASED STANDARD DEVIATIONS\nF ").append(independents).append('\n');
		for (int i = 0; i < independents; i++) eis.append(" 1.0\n");
		File eisFile = sibling(modelFile, ".eis");
		Files.writeString(eisFile.toPath(), eis.toString(), StandardCharsets.ISO_8859_1);
		written.add(eisFile.getPath());
	}

	static int rank(Free f, Set<String> dependents) {
		boolean s = !dependents.contains(f.source);
		boolean t = !dependents.contains(f.target);
		return s && t ? 0 : s ? 1 : t ? 2 : 3;
	}

	static int order(String name) {
		return "VFED".indexOf(name.charAt(0)) * 1000000 + Integer.parseInt(name.substring(1));
	}

	static double start(String sign, String number) {
		if (number.isEmpty() || number.equals(".")) return 0.0;
		double value = Double.parseDouble(number);
		return "-".equals(sign) ? -value : value;
	}

	/** Variable names in a list such as "E1 TO E3, F1" or "E1,E2". */
	static List<String> names(String list) {
		List<String> names = new ArrayList<>();
		for (String item : list.toUpperCase(Locale.ROOT).split(",")) {
			Matcher range = Pattern.compile("([VFED])([0-9]+)\\s*(?:TO|-)\\s*\\1([0-9]+)").matcher(item.trim());
			if (range.matches()) {
				for (int i = Integer.parseInt(range.group(2)); i <= Integer.parseInt(range.group(3)); i++) {
					names.add(range.group(1) + i);
				}
			} else if (!item.trim().isEmpty()) {
				names.add(item.trim());
			}
		}
		return names;
	}

	// ---------------------------------------------------------------- item-response run

	static void irt(Model model, File modelFile, File outFile, Data data, List<String> written) throws IOException {
		boolean dss = "YES".equalsIgnoreCase(model.value("/MOD", "DSS"));
		String estimation = model.value("/MOD", "ESTIMATION");
		String trait = model.value("/MOD", "TRAIT");
		List<Integer> items = data == null ? new ArrayList<>() : data.columns(model.value("/SPE", "USE"));

		if (dss && "MML".equalsIgnoreCase(estimation) && trait != null
				&& trait.toUpperCase(Locale.ROOT).matches("EAP|ML|MAP") && data != null) {
			ByteBuffer scores = buffer(data.rows * 5);
			for (int row = 0; row < data.rows; row++) {
				double sum = 0;
				for (int col : items) {
					double v = data.number(row, col);
					if (v != MISSING && !Double.isNaN(v)) sum += v;
				}
				scores.putDouble(sum).putDouble(MISSING).putDouble(MISSING).putDouble(MISSING).putDouble(MISSING);
			}
			written.add(write(new File(outFile.getParentFile(), "SCORE2ESS.TMP"), scores));
		}
		if (dss && model.has("/MOD", "CLASS") && data != null) {
			ByteBuffer classes = buffer(data.rows);
			for (int row = 0; row < data.rows; row++) classes.putDouble(MISSING);
			written.add(write(new File(outFile.getParentFile(), "LCCLASS2ESS.TMP"), classes));
		}
		String plot = model.value("/MOD", "PLOTFILE");
		if (plot == null) plot = model.value("/SPE", "PLOTFILE");
		if (plot != null && data != null) {
			File plotFile = new File(plot.replace("'", "").replace("\"", "").trim());
			if (!plotFile.isAbsolute()) plotFile = new File(modelFile.getParentFile(), plotFile.getPath());
			List<String> names = new ArrayList<>();
			for (int col : items) names.add(data.names.get(col));
			Files.write(plotFile.toPath(), Data.plotFile(names));
			written.add(plotFile.getPath());
		}
	}

	static ByteBuffer buffer(int doubles) {
		return ByteBuffer.allocate(8 * doubles).order(ByteOrder.LITTLE_ENDIAN);
	}

	static String write(File file, ByteBuffer bytes) throws IOException {
		Files.write(file.toPath(), bytes.array());
		return file.getPath();
	}

	// ---------------------------------------------------------------- model text

	/** Sections of a model text: "/NAME" lines, each followed by ";"-ended statements; "!" starts a comment. */
	static class Model {
		final Map<String, List<String>> sections = new LinkedHashMap<>();

		Model(String text) {
			List<String> current = null;
			StringBuilder statement = new StringBuilder();
			for (String line : text.split("\r\n|\r|\n")) {
				int bang = line.indexOf('!');
				if (bang >= 0) line = line.substring(0, bang);
				String trimmed = line.trim();
				if (trimmed.startsWith("/")) {
					String name = trimmed.split("\\s+")[0].toUpperCase(Locale.ROOT);
					current = sections.computeIfAbsent(name, k -> new ArrayList<>());
					statement.setLength(0);
					trimmed = trimmed.substring(trimmed.split("\\s+")[0].length());
				}
				if (current == null) continue;
				for (char c : (trimmed + " ").toCharArray()) {
					if (c == ';') {
						if (statement.toString().trim().length() > 0) current.add(statement.toString().trim());
						statement.setLength(0);
					} else {
						statement.append(c);
					}
				}
			}
		}

		/** Statements of the first section whose name starts with the prefix, e.g. "/EQU". */
		List<String> statements(String prefix) {
			for (Map.Entry<String, List<String>> e : sections.entrySet()) {
				if (e.getKey().startsWith(prefix)) return e.getValue();
			}
			return new ArrayList<>();
		}

		boolean has(String section, String key) {
			for (String s : statements(section)) {
				if (s.split("=")[0].trim().equalsIgnoreCase(key)) return true;
			}
			return false;
		}

		String value(String section, String key) {
			for (String s : statements(section)) {
				int eq = s.indexOf('=');
				if (eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase(key)) return s.substring(eq + 1).trim();
			}
			return null;
		}
	}

	// ---------------------------------------------------------------- data files

	/** A data file in the layout the application reads and writes (.ess or .dss). */
	static class Data {
		final List<String> names = new ArrayList<>();
		final List<Object[]> columns = new ArrayList<>();
		int rows;

		static Data read(File file) throws IOException {
			try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
				byte[] bytes = new byte[(int) in.length()];
				in.readFully(bytes);
				ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
				String pass = new String(bytes, 90, 6, StandardCharsets.ISO_8859_1);
				if (!pass.equals("EQSW60") && !pass.equals("EQSW70")) throw new IOException("not a data file: " + file);
				boolean six = pass.equals("EQSW60");
				int nameLength = six ? 9 : 33;
				int categoryLength = six ? 204 : 588;
				Data data = new Data();
				int columnCount = b.getInt(120);
				data.rows = b.getInt(124);
				int categories = b.getInt(144);
				for (int col = 0; col < columnCount; col++) {
					data.names.add(text(bytes, 176 + col * nameLength, nameLength));
				}
				int offset = 176 + columnCount * nameLength + categories * categoryLength + 8;
				for (int col = 0; col < columnCount; col++) {
					int type = b.getShort(offset + 2);
					int width = b.getInt(offset + 8);
					offset += 48;
					Object[] values = new Object[data.rows];
					for (int row = 0; row < data.rows; row++) {
						values[row] = type == 0 ? (Object) b.getDouble(offset + row * width)
							: text(bytes, offset + row * width, width);
					}
					offset += data.rows * width;
					data.columns.add(values);
				}
				return data;
			} catch (IndexOutOfBoundsException e) {
				throw new IOException("short data file: " + file);
			}
		}

		static String text(byte[] bytes, int offset, int length) {
			int end = offset;
			while (end < offset + length && bytes[end] > 0) end++;
			return new String(bytes, offset, end - offset, StandardCharsets.ISO_8859_1).trim();
		}

		double number(int row, int col) {
			Object v = columns.get(col)[row];
			return v instanceof Double ? (Double) v : MISSING;
		}

		/** Column indices of a USE list such as "'I1'-'I5','SEX'"; all columns when there is none. */
		List<Integer> columns(String use) {
			List<Integer> indices = new ArrayList<>();
			if (use == null) {
				for (int i = 0; i < names.size(); i++) indices.add(i);
				return indices;
			}
			for (String item : use.replace("'", "").split(",")) {
				String[] ends = item.trim().split("\\s*(?:-|\\s[Tt][Oo]\\s)\\s*");
				int first = index(ends[0]);
				int last = index(ends[ends.length - 1]);
				for (int i = first; first >= 0 && i <= last; i++) indices.add(i);
			}
			return indices;
		}

		int index(String name) {
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).equalsIgnoreCase(name.trim())) return i;
			}
			return -1;
		}

		/** A plot data file: RUN, ITEMNAME, SLOPE and INTRCPT columns, one row per item. */
		static byte[] plotFile(List<String> items) {
			int rows = items.size();
			String[] columnNames = {"RUN", "ITEMNAME", "SLOPE", "INTRCPT"};
			int nameWidth = 8;
			for (String item : items) nameWidth = Math.max(nameWidth, item.length());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteBuffer header = ByteBuffer.allocate(176).order(ByteOrder.LITTLE_ENDIAN);
			header.put(78, "EQSPMBWIN".getBytes(StandardCharsets.ISO_8859_1));
			header.put(90, "EQSW70".getBytes(StandardCharsets.ISO_8859_1));
			header.putInt(116, 0).putInt(120, columnNames.length).putInt(124, rows).putInt(144, 0);
			out.writeBytes(header.array());
			for (String name : columnNames) out.writeBytes(field(name, 33));
			out.writeBytes("$$&&$$&&".getBytes(StandardCharsets.ISO_8859_1));
			for (int col = 0; col < columnNames.length; col++) {
				boolean string = col == 1;
				int width = string ? nameWidth : 8;
				ByteBuffer column = ByteBuffer.allocate(48 + rows * width).order(ByteOrder.LITTLE_ENDIAN);
				column.putShort(2, (short) (string ? 1 : 0)).putInt(4, 0).putInt(8, width).putInt(12, width * rows);
				if (!string) column.putDouble(16, MISSING).putDouble(24, MISSING).putDouble(32, MISSING);
				column.putDouble(40, 0);
				for (int row = 0; row < rows; row++) {
					int at = 48 + row * width;
					if (string) column.put(at, field(items.get(row), width));
					else column.putDouble(at, col == 0 ? 1 : col == 2 ? 1 : 0);
				}
				out.writeBytes(column.array());
			}
			return out.toByteArray();
		}

		static byte[] field(String text, int length) {
			byte[] bytes = new byte[length];
			byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(t, 0, bytes, 0, Math.min(length, t.length));
			return bytes;
		}
	}
}
