package zenbelor.belajar.anak;

/**
 * The one quiz screen of level three: it plays as Peringkat3 does, with its own sum, and its correct
 * answer opens Mtkanak again.
 */
public class Peringkatnya extends Peringkat3 {

	@Override
	int question() {
		return R.layout.sumathree;
	}
}
