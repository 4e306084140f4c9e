/*
 * Reads a tagged transaction file line by line and writes a list of typed, weighted edges between
 * tenants. Default settings come from farmer.properties, which init() loads, and -name=value
 * arguments named after Param values can override them. Each line whose year is in range becomes a
 * FarmerLine, and its tenant edges are written at once. The line's lord ids (s) and notary ids (n)
 * are grouped by id and year in maps. After the whole input is read, the groups of every id seen
 * at most max.nb.s or max.nb.n times become further edges through SeigneurDate and NotaireDate.
 */
package farmer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import utils.FileUtil;

public class Main {
	
	/**
	 * Filled by init(). It is null until main calls init, so every property read must come after
	 * that call.
	 */
	private static Properties properties = null;
	
	/**
	 * The farmers.jar main class
	 */
	public static void main(String[] args) {


		try {			

			// If a property key is absent, the parseInt calls below throw NumberFormatException,
			// and the outer catch wraps it.
			init();
		
			//setting default parameters
			int dateDebut=Integer.parseInt(properties.getProperty("date.debut"));
			int dateFin=Integer.parseInt(properties.getProperty("date.fin"));
			int tPonderation=Integer.parseInt(properties.getProperty("ponderation.t"));
			int tcPonderation=Integer.parseInt(properties.getProperty("ponderation.tc"));
			int ttcPonderation=Integer.parseInt(properties.getProperty("ponderation.ttc"));
			int sPonderation=Integer.parseInt(properties.getProperty("ponderation.s"));
			int nPonderation=Integer.parseInt(properties.getProperty("ponderation.n"));
			// max.year.s and max.year.n are the largest year gap allowed between two groups of the
			// same lord or notary. max.nb.s and max.nb.n are the largest number of in-range
			// occurrences an id may have and still produce edges.
			int maxYearForS=Integer.parseInt(properties.getProperty("max.year.s")); 
			int maxYearForN=Integer.parseInt(properties.getProperty("max.year.n")); 
			int maxNbForS=Integer.parseInt(properties.getProperty("max.nb.s"));
			int maxNbForN=Integer.parseInt(properties.getProperty("max.nb.n"));
			
			
			// The destination path only gives a base name; a timestamp suffix is added to it
			// before the file is created.
			String filePathSrc=properties.getProperty("file.path.src");
			String filePathDest=properties.getProperty("file.path.dest");

			// With no arguments, every value comes from the properties file.
			if(args.length>0){
				
				//Displaying the help in the console
				if(args[0].equals("-help")){
					// The help is printed only when -help is the very first argument, and main
					// returns before any file is opened.
					System.out.println("### CREATION DE LISTE D'ARETES RESEAU SOCIAL PAYSAN MEDIEVAL ###\n"+
							"Ce programme prend en entree un fichier balise tel qu'on peut le trouver dans http://\n"+
							"En sortie, On obtient une liste d'aretes typees par un code couleur\n"+
							"arete de type tt : vert\n"+
							"arete de type ttc : bleu\n"+
							"arete de type tctc : jaune\n"+
							"arete de type s : rouge\n"+
							"Les differents parametres sont les suivants : \n\n"+
							
							
							"-fichier_in : Donne l'emplacement et le nom du fichier balise \u00e0 lire. Il faut donner le chemin d'acces complet.\n"+
							"Exemple : -fichier_in=C:/Users/Camille/Documents/fichier_balise_de_transactions.txt\n"+
							"La valeur par defaut est -fichier_in=C:/Users/input.txt\n\n"+
							
							" -fichier_out : Le nom du fichier de sortie sur lequel sera ecrit la liste des aretes"+
							" (assurez-vous d'avoir les droits d'ecriture dans le repertoire)"+
							"Exemple : -fichier_out=C:/Users/Camille/Documents/liste_aretes.txt\n"+
							"La valeur par defaut est : C:/Users/result.txt" +
							"Attention : Le nom du fichier de sortie sera legerement modifie : afin de conserver les fichiers precedemments"+ 
							" crees par le programme la date du jour (jour, mois, annee, heure, minute, seconde)"+ 
							" est concatenee \u00e0 la fin du nom du fichier.\n\n"+
							
							"-"+Param.DATE1.getValue()+" : la date de depart d'analyse\nExemple : -"+Param.DATE1.getValue()+"=1280\n"
							+ "La valeur par defaut est 1250\n\n"
							+ "-"+Param.DATE2.getValue()+" : la date de fin d'analyse\nExemple : -"+Param.DATE2.getValue()+"=1310\n"
							+ "La valeur par defaut est 1360\n\n"+
							
							"-"+Param.POIDS_TT.getValue()+" : Le poids de la relation 'Apparaitre en tant que tenancier dans une meme transaction'."+
							" Si le paysan x est le paysan y apparaissent dans une meme transaction en tant que tenanciers alors "
							+ "l'arete x y sera repetee "+Param.POIDS_TT.getValue()+" fois\nExemple : -"+Param.POIDS_TT.getValue()+"=3\n"
							+ "La valeur par defaut est 1\n\n" +
							
							"-"+Param.POIDS_TTC.getValue()+" : Le poids de la relation 'Dans une meme transaction, un paysan apparait en tant que"+
							" tenancier et l'autre en tant que tenancier confront'. Si le paysan x est le paysan y apparaissent dans une meme transaction, "
							+ "x en tant que tenancier et y en tant que tenancier confront alors "
							+ "l'arete x y sera repetee "+Param.POIDS_TTC.getValue()+" fois\n"+"Exemple : -"+Param.POIDS_TTC.getValue()+"=2\n"
							+ "La valeur par defaut est 1\n\n"
							
							+"-"+Param.POIDS_TCTC.getValue()+" : Le poids de la relation 'Apparaitre en tant que tenanciers confronts dans une"
							+ " meme transaction'. Si le paysan x est le paysan y apparaissent dans une meme transaction en tant que tenanciers"
							+ " confronts alors l'arete x y sera repetee "+Param.POIDS_TCTC.getValue()+" fois\n"+
							"Exemple : -"+Param.POIDS_TCTC.getValue()+"=1\n"
							+ "La valeur par defaut est 0\n\n"+
							
							"-"+Param.POIDS_S.getValue()+" : Le poids de la relation 'Avoir le meme seigneur dans une periode donnee'."
							+ " Si le paysan x est le paysan y ont le meme seigneur dans une periode donnee (qui est le parametre "+Param.PERIODE_S.getValue()
							+ ") alors l'arete x y sera repetee "+Param.POIDS_S.getValue()+" fois\nExemple : -"+Param.POIDS_S.getValue()+"=1"
							+ "\nLa valeur par defaut est 1\n\n"
							
							+"-"+Param.POIDS_N.getValue()+" : meme chose que "+Param.POIDS_S.getValue()+" mais pour les notaires au lieu "
							+ "des seigneurs. La valeur par defaut est la meme\n\n"+
							
							"-"+Param.PERIODE_S.getValue()+" : Periode pendant laquelle deux tenanciers peuvent etre lies s'ils ont meme seigneur. "
							+ "Ce parametre est introduit pour pallier le fait qu'un seigneur vit plus longtemps qu'un paysan et eviter ainsi de lier "
							+ "deux paysans si leur dates d'activite est sont trop eloignees.\n"
							+ "Par exemple, si le paysan x a le seigneur s \u00e0 une date t et le paysan x' a le seigneur s \u00e0 une date t', ce lien sera pris "
							+ "en compte si |t-t'|<"+Param.PERIODE_S.getValue()+"\n"+
							"La valeur par defaut est 15\n\n"+
							
							"-"+Param.PERIODE_N.getValue()+" : meme chose que "+Param.PERIODE_S.getValue()+" mais pour les notaires au lieu des seigneurs. "
							+ "La valeur par defaut est la meme\n\n"+
							
							"-"+Param.NB_S_MAX.getValue()+" : Nombre maximum d'apparition d'un seigneur pour qu'il puisse etre qualifie de 'petit seigneur' "
							+ "et puisse etre pris en compte dans les liens sociaux. Si un seigneur apparait plus de "+Param.NB_S_MAX.getValue()+" "
							+ "fois alors il est considere comme un grand seigneur est n'est pas pris en compte.\n"+
							"La valeur par defaut est 100\n\n"+
							
							"-"+Param.NB_N_MAX.getValue()+" : meme chose que "+Param.NB_S_MAX.getValue()+" mais pour les notaires au lieu des seigneurs. "
							+ "La valeur par defaut est la meme\n\n"+
							
							
							
							"Exemple d'utilisation :\n java"
							+ " -jar farmers.jar"
							+ " -fichier_in=C:/Users/Camille/Documents/input.txt"
							+ " -fichier_out=C:/Users/Camille/Documents/output.txt"
							+ " -date1=1290"
							+ " -date2=1390"
							+ " -poids_tt=3"
							+ " -poids_ttc=2"
							+ " -poids_tctc=1"
							+ " -poids_s=1"
							+ " -poids_n=1"
							+ " -periode_s=16"
							+ " -periode_n=14"
							+ " -nb_s_max=150"
							+ " -nb_n_max=200");
					
					return;
				}
				
				// Each argument is split on "=" and its key is compared, ignoring case, with "-"
				// plus a Param value. Only the text between the first and second "=" is kept,
				// trimmed, so -fichier_in=a=b yields "a". A known key with no "=" throws
				// ArrayIndexOutOfBoundsException, and a non-numeric value throws
				// NumberFormatException. When a key is repeated, the last occurrence wins.
				for(int i=0;i<args.length;i++){
					if(args[i].split("=")[0].equalsIgnoreCase("-fichier_in")){
						filePathSrc=args[i].split("=")[1].trim();
					}else if(args[i].split("=")[0].equalsIgnoreCase("-fichier_out")){
						filePathDest=args[i].split("=")[1].trim();
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.DATE1.getValue())){
						dateDebut=Integer.parseInt(args[i].split("=")[1].trim());

					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.DATE2.getValue())){
						dateFin=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.POIDS_TT.getValue())){
						// -poids_tt feeds tPonderation, the weight FarmerLine uses for edges among
						// tenants (property ponderation.t).
						tPonderation=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.POIDS_TTC.getValue())){
						ttcPonderation=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.POIDS_TCTC.getValue())){
						// -poids_tctc feeds tcPonderation, the weight FarmerLine uses for tc-tc
						// edges (property ponderation.tc).
						tcPonderation=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.POIDS_S.getValue())){
						sPonderation=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.POIDS_N.getValue())){
						nPonderation=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.PERIODE_S.getValue())){
						// The periode options set the year window and the nb_max options set the
						// occurrence cap for lords and notaries.
						maxYearForS=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.PERIODE_N.getValue())){
						maxYearForN=Integer.parseInt(args[i].split("=")[1].trim());
						
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.NB_S_MAX.getValue())){
						maxNbForS=Integer.parseInt(args[i].split("=")[1].trim());
						
					}else if(args[i].split("=")[0].equalsIgnoreCase("-"+Param.NB_N_MAX.getValue())){
						maxNbForN=Integer.parseInt(args[i].split("=")[1].trim());
					}else{
						// An unknown key is only reported; parsing goes on with the next argument.
						System.out.println("Le parametre "+args[i].split("=")[0]+" est inconnu");
					}

				}
			}


			File fileSrc=new File(filePathSrc);

			Scanner scanner;
			FileWriter fileWriter;
			final String suffixName;
			try {
				//Getting now date (day, month, year, hour, minute, second) to not overwrite the files
				Calendar now = Calendar.getInstance();
				int hh=now.get(Calendar.HOUR_OF_DAY);
				int mm=now.get(Calendar.MINUTE);
				int ss=now.get(Calendar.SECOND);
				// Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
				int mois=now.get(Calendar.MONTH)+1;
				int jour=now.get(Calendar.DAY_OF_MONTH);
				int annee=now.get(Calendar.YEAR);

				// The fields are joined with no separators or zero padding, so hour 9, minute 5
				// and second 3 add the digits 953.
				suffixName="_"+jour+mois+annee+hh+mm+ss+".txt";

				// Only the extension of the file's own name is dropped, so result.txt becomes
				// result_<stamp>.txt.
				fileWriter=FileUtil.createFile(filePathDest.replaceFirst("\\.[^./\\\\]*$","")+suffixName);
			} catch (IOException e1) {
				// Nothing has been read yet when this fails, because the output is created before
				// the input is opened.
				throw new RuntimeException("Unable to create the result file "+filePathDest,e1);
			}

			try {
				// The output is opened before the input, so a missing input comes after the writer
				// exists.
				scanner = new Scanner(fileSrc);
			} catch (FileNotFoundException e) {
				// The writer has to be closed by hand here, because the try-with-resources block
				// that normally closes it has not started yet.
				fileWriter.close();
				throw new RuntimeException("File not found "+filePathSrc);
			}

			// Both are closed when this block ends, on success or on any exception.
			try (fileWriter; scanner) {
			/* A map for a owner identified through its owner number and, for a
			 * given owner number, a list of the different owners couple with its data (date)
			 */
			Map<String,List<SeigneurDate>> seigneurIdToSeigneursDate=new HashMap<String,List<SeigneurDate>>();
			// Each notary id maps to a list of NotaireDate groups, one per distinct year in which
			// the id appears.
			Map<String,List<NotaireDate>> notaireIdToNotairesDate=new HashMap<String,List<NotaireDate>>();
			// Counts how often each id occurs in in-range lines, once per entry in a line's list.
			// Its keys are always the same as those of the matching date map.
			Map<String,Integer> nbSeigneur=new HashMap<String,Integer>();
			Map<String,Integer> nbNotaire=new HashMap<String,Integer>();

			// Every line is parsed into a FarmerLine, including those the year filter then skips.
			while(scanner.hasNextLine()){
				FarmerLine farmerLine=new FarmerLine(scanner.nextLine());				
				//Only the lines whose year is between dateDebut and dateFin are used
				if(farmerLine.getAnnee()>=dateDebut && farmerLine.getAnnee()<=dateFin){
					//For each owner in the farmerLine, we have a couple Owner (owner id + date) and a couple tenants
					for(String oneSeigneurId : farmerLine.getS()){
						// SeigneurDate equality is id plus year, so contains and indexOf below
						// find this lord's group for this line's year.
						SeigneurDate seigneurDate=new SeigneurDate(farmerLine.getAnnee(),oneSeigneurId);
						//If the map contains the id of the current owner
						if(seigneurIdToSeigneursDate.containsKey(oneSeigneurId)){
							//Get the list of all the couple (owner date, tenants) for this owner
							List<SeigneurDate> seigneurDates=seigneurIdToSeigneursDate.get(oneSeigneurId);
							//If this list contains an owner date which is equals to the current owner date
							if(seigneurDates.contains(seigneurDate)){
								// The existing group is reused and the fresh object is dropped.
								// The line's tenant list is appended to the group by reference.
								seigneurDate=seigneurDates.get(seigneurDates.indexOf(seigneurDate));
								seigneurDate.addCoupleT(farmerLine.getT());
							}else{
								//Add a new couple (owner date, tenants)
								seigneurDate.addCoupleT(farmerLine.getT());
								seigneurIdToSeigneursDate.get(oneSeigneurId).add(seigneurDate);
							}
							// nbSeigneur already holds this key because it is set together with
							// the first list for the id, so get does not return null here.
							nbSeigneur.put(oneSeigneurId, nbSeigneur.get(oneSeigneurId)+1);

						}else{
							// On the first occurrence of an id, its count starts at 1 and a new
							// list holding one group is stored.
							nbSeigneur.put(oneSeigneurId, 1);
							List<SeigneurDate> list=new ArrayList<SeigneurDate>();
							seigneurDate.addCoupleT(farmerLine.getT());
							list.add(seigneurDate);
							//Put this owner id in the key and his (owner date, tenants) couple in value
							seigneurIdToSeigneursDate.put(oneSeigneurId, list);
						}

					}

					// Notaries are grouped the same way as lords, keyed by notary id and year.
					for(String oneNotaireId : farmerLine.getN()){
						NotaireDate notaireDate=new NotaireDate(farmerLine.getAnnee(),oneNotaireId);
						if(notaireIdToNotairesDate.containsKey(oneNotaireId)){
							List<NotaireDate> notaireDates=notaireIdToNotairesDate.get(oneNotaireId);
							if(notaireDates.contains(notaireDate)){
								notaireDate=notaireDates.get(notaireDates.indexOf(notaireDate));	
								notaireDate.addCoupleT(farmerLine.getT());
							}else{
								notaireDate.addCoupleT(farmerLine.getT());
								notaireIdToNotairesDate.get(oneNotaireId).add(notaireDate);
							}
							// Keeps nbNotaire in step with notaireIdToNotairesDate, so the check
							// after the loop sees every in-range occurrence.
							nbNotaire.put(oneNotaireId, nbNotaire.get(oneNotaireId)+1);


						}else{
							nbNotaire.put(oneNotaireId, 1);
							List<NotaireDate> list=new ArrayList<NotaireDate>();
							notaireDate.addCoupleT(farmerLine.getT());
							list.add(notaireDate);
							// add notaire id & notaire date
							notaireIdToNotairesDate.put(oneNotaireId, list);
						}

					}

					// This line's tenant edges are written as soon as it is read, each with a
					// newline and a flush, so they come before all lord and notary edges in the
					// output.
					for(Combinaison oneCombinaison : farmerLine.getAllCombinaisonTAndTc(tPonderation,tcPonderation,ttcPonderation)){
						fileWriter.write(oneCombinaison.toString());
						fileWriter.write("\n");
						fileWriter.flush();
					}
				}
			}

			// Runs only after all input is read, because any later line can still add to a lord's
			// groups and count. HashMap key order is unspecified, so the order of these per-lord
			// blocks can differ between runs.
			Iterator<String> seigneurKeys=seigneurIdToSeigneursDate.keySet().iterator();
			while(seigneurKeys.hasNext()){
				String key=seigneurKeys.next();
				// With max.nb.s = 100, a lord counted 100 times adds edges, while one counted 101
				// times adds none.
				if(nbSeigneur.get(key)<=maxNbForS){
					// The weight passed is sPonderation and the year window is maxYearForS.
					for(Combinaison oneCombinaison:SeigneurDate.getTCombinaison(seigneurIdToSeigneursDate.get(key),maxYearForS,sPonderation)){
						fileWriter.write(oneCombinaison.toString());
						fileWriter.write("\n");
						fileWriter.flush();
					}
				}
			}
			// Does the same pass for notaries with maxNbForN, maxYearForN and nPonderation, so
			// notary edges come last.
			Iterator<String> notaireKeys=notaireIdToNotairesDate.keySet().iterator();
			while(notaireKeys.hasNext()){
				String key=notaireKeys.next();
				if(nbNotaire.get(key)<=maxNbForN){
					for(Combinaison oneCombinaison:NotaireDate.getTCombinaison(notaireIdToNotairesDate.get(key),maxYearForN,nPonderation)){
						fileWriter.write(oneCombinaison.toString());
						fileWriter.write("\n");
						fileWriter.flush();
					}
				}
			}
			}
		} catch (Exception e) {
			// Every exception, including the RuntimeExceptions thrown above, is rethrown wrapped
			// in another RuntimeException.
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Loads farmer.properties from the system class loader into the static properties field.
	 * getSystemResource returns null when the resource is absent, so openStream then throws
	 * NullPointerException. The stream is closed in finally whenever it was opened.
	 */
	private static void init() throws Exception{
		InputStream in = null;
		try {			
			properties = new Properties();
            in = ClassLoader.getSystemResource("farmer.properties").openStream();
            properties.load(in);
        }finally {
            if (in != null) {
                in.close();
            }
        }
	}

}
