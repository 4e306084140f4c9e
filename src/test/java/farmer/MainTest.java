/*
 * Runs Main.main end to end, the way a user would. Each test writes an input file of
 * semicolon-separated deeds with tagged peasant lists, passes options as "-name=value" arguments
 * and compares the result file's lines, in order, with the expected edges. The run helper leaves
 * the file it read in the resultat field. The console helper captures what is printed to
 * System.out.
 */
package farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of farmers.jar through Main.main, as a user runs it.
 */
public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by each call to run, so a test can check the stamped file name only right after that
	 * call.
	 */
	private File resultat;

	/**
	 * Writes the lines into an input file, runs Main with the options and returns the lines of the
	 * stamped result file, written through a folder whose name holds a '.'.
	 */
	private List<String> run(String lignes, String... options) throws IOException {
		// The dotted folder name checks that stamping the output name still leaves the result
		// inside this folder.
		File dossier = new File(tmp.newFolder(), "out.v1");
		dossier.mkdir();
		File in = new File(dossier, "input.txt");
		Files.write(in.toPath(), lignes.getBytes());
		List<String> args = new ArrayList<String>(Arrays.asList("-fichier_in=" + in, "-fichier_out=" + dossier + "/res.txt"));
		args.addAll(Arrays.asList(options));
		Main.main(args.toArray(new String[0]));
		// Only names starting with "res" count, so the input file is ignored; a run that writes no
		// file or two files fails the assertion below.
		File[] res = dossier.listFiles((d, n) -> n.startsWith("res"));
		assertEquals(1, res.length);
		resultat = res[0];
		return Files.readAllLines(resultat.toPath());
	}

	private String console(Callable<?> c) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The saved stream is put back in the finally block even if the call throws, so later
		// tests still print normally.
		System.setOut(new PrintStream(buffer));
		try {
			c.call();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void helpIsPrinted() throws Exception {
		String help = console(() -> {
			Main.main(new String[] { "-help" });
			return null;
		});
		assertTrue(help.startsWith("### CREATION DE LISTE D'ARETES"));
		assertTrue(help.contains("Exemple : -date2=1310"));
		assertTrue(help.contains("Exemple : -fichier_out="));
		assertTrue(help.contains("\n-periode_s : Periode"));
	}

	@Test
	public void edgeListIsWrittenWithDefaults() throws IOException {
		List<String> aretes = run("1;1280-03-12;<T>a;b</T><TC>c</TC><S>s1</S><N>n1</N>\n"
				+ "2;1290-05-01;<T>d</T><TC>a;e</TC><S>s1</S><N>n1</N>\n");
		// Deed 1 gives a;b vert for its T pair and a;c, b;c bleu for T with TC. Deed 2 gives d;a,
		// d;e bleu. Both deeds share seigneur s1 and notaire n1, so each gets rouge and violet
		// links from deed 1's T peasants to d. No edge joins a and e, the TC pair of deed 2, under
		// the defaults.
		assertEquals(Arrays.asList("a;b;vert", "a;c;bleu", "b;c;bleu", "d;a;bleu", "d;e;bleu",
				"a;d;rouge", "b;d;rouge", "a;d;violet", "b;d;violet"), aretes);
		assertTrue(resultat.getName().matches("res_\\d+\\.txt"));
	}

	@Test
	public void yearRangeIsInclusive() throws IOException {
		List<String> aretes = run("1;1279-01-01;<T>a;b</T><TC></TC><S></S><N></N>\n"
				+ "2;1280-01-01;<T>c;d</T><TC></TC><S></S><N></N>\n"
				+ "3;1290-01-01;<T>e;f</T><TC></TC><S></S><N></N>\n"
				+ "4;1291-01-01;<T>g;h</T><TC></TC><S></S><N></N>\n", "-date1=1280", "-date2=1290");
		// Deeds from 1279 and 1291 are dropped, while those from 1280 and 1290 are kept, so both
		// bounds are inclusive.
		assertEquals(Arrays.asList("c;d;vert", "e;f;vert"), aretes);
	}

	@Test
	public void weightRepeatsAnEdgeAndZeroGivesNone() throws IOException {
		List<String> aretes = run("1;1280-01-01;<T>a;b</T><TC>c;e</TC><S></S><N></N>\n",
				"-poids_tt=2", "-poids_ttc=0", "-poids_tctc=1");
		// Weight 2 writes a;b twice, weight 0 drops every T-to-TC edge, and weight 1 gives one c;e
		// jaune.
		assertEquals(Arrays.asList("a;b;vert", "a;b;vert", "c;e;jaune"), aretes);
	}

	@Test
	public void seigneurAndNotaireLinksStayWithinPeriodAndCount() throws IOException {
		String lignes = "1;1280-01-01;<T>a;b</T><TC></TC><S>x</S><N>x</N>\n"
				+ "2;1290-01-01;<T>c</T><TC></TC><S>x</S><N>x</N>\n"
				+ "3;1301-01-01;<T>d</T><TC></TC><S>x</S><N>x</N>\n";
		List<String> aretes = run(lignes, "-poids_tt=0", "-periode_s=10", "-periode_n=11", "-nb_s_max=3", "-nb_n_max=3");
		// Rouge follows the seigneur link: 1290 to 1301 is 11 years and exceeds periode_s=10, so
		// only violet joins c and d. With x in three deeds, a maximum of 2 removes that colour
		// entirely, as the next two runs show.
		assertEquals(Arrays.asList("a;c;rouge", "b;c;rouge", "a;c;violet", "b;c;violet", "c;d;violet"), aretes);
		assertEquals(Arrays.asList("a;c;violet", "b;c;violet", "c;d;violet"),
				run(lignes, "-poids_tt=0", "-periode_s=10", "-periode_n=11", "-nb_s_max=2"));
		assertEquals(Arrays.asList("a;c;rouge", "b;c;rouge"), run(lignes, "-poids_tt=0", "-periode_s=10", "-periode_n=11", "-nb_n_max=2"));
	}

	@Test
	public void equalIdsAndEmptyTagsGiveNoEdges() throws IOException {
		List<String> aretes = run("1;1280-01-01;<T>a</T><TC>a;b</TC><S></S><N></N>\n"
				+ "2;1281-01-01;<T></T><TC></TC><S></S><N></N>\n");
		// The pair a;a is skipped, and the empty tags of deed 2 add nothing.
		assertEquals(Arrays.asList("a;b;bleu"), aretes);
	}

	@Test
	public void unknownOptionIsReportedAndRunGoesOn() throws Exception {
		List<List<String>> aretes = new ArrayList<List<String>>();
		// The lambda keeps the list returned by run so the edges can be checked after the output
		// is captured.
		String out = console(() -> aretes.add(run("1;1280-01-01;<T>a;b</T><TC></TC><S></S><N></N>\n", "-inconnu=3")));
		assertTrue(out.contains("Le parametre -inconnu est inconnu"));
		assertEquals(Arrays.asList(Arrays.asList("a;b;vert")), aretes);
	}

	@Test
	public void missingInputFileStopsTheRun() throws IOException {
		String dest = tmp.newFolder() + "/res.txt";
		try {
			Main.main(new String[] { "-fichier_in=" + tmp.getRoot() + "/absent.txt", "-fichier_out=" + dest });
			fail();
		} catch (RuntimeException e) {
			// The failure reaches the caller as a RuntimeException, and fail() rejects a run that
			// returns normally.
			assertTrue(e.getMessage().contains("File not found"));
		}
	}
}
