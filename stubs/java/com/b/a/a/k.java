/*
 * Stand-in for the raw row reader of the CSV-to-bean library the game was built with (not served under
 * this name), on top of the served opencsv 2.3 CSVReader. Reads UTF-8, drops a leading BOM, trims the
 * cells, turns empty cells into null, skips blank lines and returns every other row (no header handling:
 * raw-row files have no header line).
 */
package com.b.a.a;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class k {

	public List<String[]> a(InputStream in) throws IOException {
		CSVReader reader = new CSVReader(new InputStreamReader(in, "UTF-8"));
		List<String[]> rows = new ArrayList<String[]>();
		String[] row;
		while ((row = reader.readNext()) != null) {
			if (rows.isEmpty() && row.length > 0 && row[0].startsWith("\uFEFF")) {
				row[0] = row[0].substring(1);
			}
			boolean blank = true;
			for (int n = 0; n < row.length; n++) {
				String cell = row[n].trim();
				row[n] = cell.length() == 0 ? null : cell;
				blank &= row[n] == null;
			}
			if (!blank) {
				rows.add(row);
			}
		}
		return rows;
	}
}
