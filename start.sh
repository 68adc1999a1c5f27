#!/bin/bash
# Builds the plug-in and starts the Eclipse IDE workbench with it (Debian's Eclipse 4.26 bundles
# plus a few from Maven Central). Everything it writes stays under target/ide.
set -e
cd "$(dirname "$0")"

debs="libgtk-3-0 libfelix-scr-java libequinox-event-java libequinox-launcher-java
 libeclipse-ui-ide-application-java libeclipse-ui-views-java libeclipse-ui-themes-java
 libeclipse-e4-ui-workbench-swt-java libeclipse-e4-ui-workbench-renderers-swt-java
 libeclipse-e4-ui-workbench-addons-swt-java libeclipse-e4-ui-css-swt-theme-java
 libeclipse-e4-ui-swt-gtk-java libbatik-java libcommons-jxpath-java
 libeclipse-emf-ecore-change-java libeclipse-ui-navigator-resources-java
 libeclipse-ui-views-properties-tabbed-java libeclipse-ui-workbench-texteditor-java
 libeclipse-compare-core-java libeclipse-ltk-core-refactoring-java
 libeclipse-core-filebuffers-java libeclipse-ltk-ui-refactoring-java libeclipse-compare-java
 libeclipse-team-core-java libeclipse-team-ui-java libeclipse-search-java
 libeclipse-ui-editors-java libeclipse-core-variables-java"
if ! dpkg -s $debs >/dev/null 2>&1; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y $debs
fi

# the plug-in jar, and the Maven Central bundles into target/ide/bundles
mvn -B -q package -DskipTests -Pide
ide=$PWD/target/ide

# the stand-in for org.eclipse.jface.util.Assert, as a fragment of JFace (stubs/)
rm -rf "$ide/stub" && mkdir -p "$ide/stub"
javac -nowarn -d "$ide/stub" -cp /usr/share/java/equinox-common-3.17.0.jar stubs/org/eclipse/jface/util/Assert.java
jar cfm "$ide/bundles/jface-util-assert.jar" stubs/META-INF/MANIFEST.MF -C "$ide/stub" .

debian="atinject-jsr330-api-1.0 batik-constants-1.16 batik-css-1.16 batik-ext-1.16 batik-gui-util-1.16
batik-i18n-1.16 batik-util-1.16 commons-jxpath-1.3 eclipse-compare-3.8.500
eclipse-compare-core-3.7.100 eclipse-core-commands-3.10.300 eclipse-core-contenttype-3.8.200
eclipse-core-databinding-1.11.200 eclipse-core-databinding-observable-1.12.100
eclipse-core-databinding-property-1.9.100 eclipse-core-expressions-3.8.200
eclipse-core-filebuffers-3.7.200 eclipse-core-filesystem-1.9.500 eclipse-core-jobs-3.13.200
eclipse-core-net-1.4.0 eclipse-core-resources-3.18.100 eclipse-core-runtime-3.26.100
eclipse-core-variables-3.5.100 eclipse-e4-core-commands-1.0.300 eclipse-e4-core-contexts-1.11.0
eclipse-e4-core-di-1.8.300 eclipse-e4-core-di-annotations-1.7.200
eclipse-e4-core-di-extensions-0.17.200 eclipse-e4-core-di-extensions-supplier-0.16.400
eclipse-e4-core-services-2.3.400 eclipse-e4-emf-xpath-0.3.100 eclipse-e4-ui-bindings-0.13.200
eclipse-e4-ui-css-core-0.13.400 eclipse-e4-ui-css-swt-0.14.700 eclipse-e4-ui-css-swt-theme-0.13.200
eclipse-e4-ui-di-1.4.100 eclipse-e4-ui-dialogs-1.3.400 eclipse-e4-ui-ide-3.16.200
eclipse-e4-ui-model-workbench-2.2.300 eclipse-e4-ui-services-1.5.100 eclipse-e4-ui-swt-gtk-1.1.200
eclipse-e4-ui-widgets-1.3.100 eclipse-e4-ui-workbench-1.14.0 eclipse-e4-ui-workbench-addons-swt-1.4.500
eclipse-e4-ui-workbench-renderers-swt-0.15.700 eclipse-e4-ui-workbench-swt-0.16.700
eclipse-e4-ui-workbench3-0.16.100 eclipse-emf-common-2.27.0 eclipse-emf-ecore-2.29.0
eclipse-emf-ecore-change-2.14.0 eclipse-emf-ecore-xmi-2.17.0 eclipse-help-3.9.100 eclipse-jface-3.28.0
eclipse-jface-databinding-1.14.0 eclipse-jface-notifications-0.5.100 eclipse-jface-text-3.22.0
eclipse-ltk-core-refactoring-3.13.0 eclipse-ltk-ui-refactoring-3.12.200 eclipse-osgi-services-3.11.100
eclipse-search-3.14.300 eclipse-team-core-3.9.600 eclipse-team-ui-3.9.500 eclipse-text-3.12.300
eclipse-ui-3.201.200 eclipse-ui-editors-3.14.400 eclipse-ui-forms-3.11.500 eclipse-ui-ide-3.20.0
eclipse-ui-ide-application-1.4.600 eclipse-ui-navigator-3.10.400 eclipse-ui-navigator-resources-3.8.500
eclipse-ui-themes-1.2.2100 eclipse-ui-views-3.11.300 eclipse-ui-views-properties-tabbed-3.9.300
eclipse-ui-workbench-3.127.0 eclipse-ui-workbench-texteditor-3.16.600 eclipse-urischeme-1.2.200
equinox-app-1.6.200 equinox-bidi-1.4.200 equinox-common-3.17.0 equinox-event-1.6.100
equinox-p2-artifact-repository-1.4.600 equinox-p2-core-2.9.200 equinox-p2-engine-2.7.500
equinox-p2-jarprocessor-1.2.300 equinox-p2-metadata-2.6.300 equinox-p2-metadata-repository-1.4.100
equinox-p2-repository-2.6.300 equinox-preferences-3.10.100 equinox-registry-3.11.200
equinox-security-1.3.1000 geronimo-annotation-1.3-spec-1.3 icu4j-60.2 jna-5.13.0 jna-platform-5.13.0
org.apache.felix.scr-2.1.20 xml-apis-ext-1.4.01 xmlgraphics-commons-2.8 xz-1.9"

bundles=""
for name in $debian; do
  case $name in
    equinox-common-*|org.apache.felix.scr-*|equinox-event-*) level="@2:start" ;;
    eclipse-core-runtime-*) level="@start" ;;
    *) level="" ;;
  esac
  bundles="$bundles,reference:file:/usr/share/java/$name.jar$level"
done
for jar in "$ide"/bundles/*.jar "$PWD"/target/de.galvirix.instanceGraphEditor-*.jar; do
  bundles="$bundles,reference:file:$jar"
done

# a new configuration each time, so a rebuilt jar is picked up
rm -rf "$ide/configuration" && mkdir -p "$ide/configuration" "$ide/workspace"
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\n' "${bundles#,}" > "$ide/configuration/config.ini"

exec java -cp /usr/share/java/eclipse-osgi.jar org.eclipse.core.runtime.adaptor.EclipseStarter \
  -configuration "$ide/configuration" -data "$ide/workspace" \
  -application org.eclipse.ui.ide.workbench -consoleLog
