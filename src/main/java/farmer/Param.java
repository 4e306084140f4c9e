/*
 * Names of the command-line options. Main matches each one as "-" plus getValue(), ignoring case,
 * and prints them in its help.
 */
package farmer;

public enum Param {
	DATE1("date1"),
	DATE2("date2"),
	POIDS_TT("poids_tt"),
	POIDS_TTC("poids_ttc"),
	POIDS_TCTC("poids_tctc"),
	POIDS_S("poids_s"),
	POIDS_N("poids_n"),
	PERIODE_S("periode_s"),
	PERIODE_N("periode_n"),
	NB_S_MAX("nb_s_max"),
	NB_N_MAX("nb_n_max");
	
	
	
	
	
	private final String value;
	Param(String value){
		this.value=value;
	}
	public String getValue() {
		return value;
	}
	
	

}
