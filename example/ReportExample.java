import com.torrelor.base.dbflute.dto.PPrintRequestDataDto;
import com.torrelor.report.jasperreports.JasperReportUtils;

import java.io.File;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRCsvDataSource;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Example: fills example/report.jrxml over a CSV file with the settings of a print request and
 * writes the filled report as CSV text to standard output.
 * Arguments: the CSV path, then print request settings as name=value (example：cultureCd=ja-JP).
 */
public class ReportExample {
	
	/**
	 * Runs the example.
	 * @param args The CSV path, then print request settings as name=value.
	 * @throws Exception If the report fails to compile, fill or export.
	 */
	public static void main(String[] args) throws Exception {
		PPrintRequestDataDto printRequestData = new PPrintRequestDataDto();
		for (int i = 1; i < args.length; i++) {
			String name = args[i].substring(0, args[i].indexOf('='));
			String value = args[i].substring(args[i].indexOf('=') + 1);
			PPrintRequestDataDto.class.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class).invoke(printRequestData, value);
		}
		Map<String, Object> param = JasperReportUtils.createParameterMap(printRequestData);
		
		JasperReport report = JasperCompileManager.compileReport("example/report.jrxml");
		JRCsvDataSource dataSource = new JRCsvDataSource(new File(args[0]), "UTF-8");
		dataSource.setUseFirstRowAsHeader(true);
		JasperPrint print = JasperFillManager.fillReport(report, param, dataSource);
		
		JRCsvExporter exporter = new JRCsvExporter();
		exporter.setExporterInput(new SimpleExporterInput(print));
		exporter.setExporterOutput(new SimpleWriterExporterOutput(System.out));
		exporter.exportReport();
	}
	
}
