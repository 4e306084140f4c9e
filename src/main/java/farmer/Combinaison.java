package farmer;

/**
 * An edge between two peasants, typed by its colour; one line of the result file.
 */
public class Combinaison {
	
	private String paysan1;
	private String paysan2;
	private String couleur;
	
	public Combinaison(String paysan1, String paysan2, String couleur){
		this.paysan1=paysan1;
		this.paysan2=paysan2;
		this.couleur=couleur;
	}

	@Override
	public String toString() {
		return paysan1+";"+paysan2+";"+couleur;
	}

}
