#!/usr/bin/env bash
# Starts the program: builds the plug-ins if needed, lays out an Eclipse 3.3 workbench from Maven Central
# (target/runtime/plugins), writes config.ini and the execution-environment profile, and runs EclipseStarter
# with the working directory target/runtime/work (database.jar, database/, log/logging.properties).
# usage: ./run.sh [workspace folder]        (default: target/runtime/workspace)
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
rt=$root/target/runtime
workspace=$(mkdir -p "${1:-$rt/workspace}" && cd "${1:-$rt/workspace}" && pwd)
cd "$root"
if [ ! -f 005_editor/target/classes/plugin.xml ] || [ ! -f 005_editor/target/work/database.jar ]; then
  mvn -q -B -DskipTests package
fi
if [ ! -d "$rt/plugins" ]; then
  mvn -q -B -N -Pplatform dependency:copy-dependencies
  mkdir -p "$rt/plugins.tmp"
  for j in target/platform/*.jar; do   # name each bundle <Bundle-SymbolicName>_<version>.jar
    mf=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g')
    bsn=$(echo "$mf" | sed -n 's/^Bundle-SymbolicName: *\([^; ]*\).*/\1/p')
    ver=$(echo "$mf" | sed -n 's/^Bundle-Version: *\([^ ]*\).*/\1/p')
    cp "$j" "$rt/plugins.tmp/${bsn}_${ver}.jar"
  done
  mv "$rt/plugins.tmp" "$rt/plugins"
fi
osgi=$(ls "$rt"/plugins/org.eclipse.osgi_*.jar)
mkdir -p "$rt/configuration" "$rt/work"
# Equinox 3.3 knows Java up to 1.6: its own profile, with the later execution environments and the JDK's
# DOM packages that the profile leaves out (Batik's SVG export needs them) appended
unzip -p "$osgi" JavaSE-1.6.profile | tr -d '\r' | sed -e ':a;N;$!ba;s/\\\n */ /g' |
  sed -e "s/^\(org.osgi.framework.system.packages *= *.*\)$/\1,org.w3c.dom.css,org.w3c.dom.html,org.w3c.dom.ranges,org.w3c.dom.stylesheets,org.w3c.dom.traversal,org.w3c.dom.views,org.w3c.dom.xpath/" \
      -e "s/^\(org.osgi.framework.executionenvironment *= *.*\)$/\1,JavaSE-1.7,JavaSE-1.8,JavaSE-9,JavaSE-10,JavaSE-11,JavaSE-12,JavaSE-13,JavaSE-14,JavaSE-15,JavaSE-16,JavaSE-17,JavaSE-18,JavaSE-19,JavaSE-20,JavaSE-21,JavaSE-22,JavaSE-23,JavaSE-24,JavaSE-25/" \
  > "$rt/configuration/java.profile"
bundles=""
for b in "$rt"/plugins/*.jar stubs/tabletree/target/classes 002_commons/target/classes 004_chart/target/classes \
         001_browser/target/classes 003_ged/target/classes 005_editor/target/classes; do
  b=$(readlink -f "$b")
  case "$(basename "$b")" in
    org.eclipse.osgi_*) continue;;
    org.eclipse.equinox.common_*) s="@2:start";;
    org.eclipse.core.runtime_*|org.eclipse.equinox.app_*) s="@start";;
    *) s="";;
  esac
  bundles="$bundles${bundles:+,\\
 }reference:file:$b$s"
done
cat > "$rt/configuration/config.ini" <<EOC
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.java.profile=file:$rt/configuration/java.profile
osgi.ws=gtk
osgi.os=linux
osgi.arch=$(uname -m)
osgi.nl=en_US
eclipse.ignoreApp=false
osgi.noShutdown=false
osgi.checkConfiguration=true
EOC
cp -r 005_editor/target/work/. "$rt/work/"
cd "$rt/work"
export PATH="$root/stubs/netscape:$PATH"   # stand-in for the browser command of the HTML report
# that stand-in appends its line to this output: an output file is reopened for appending, so nothing overwrites it
[ -f /proc/$$/fd/1 ] && exec >> /proc/$$/fd/1
[ -f /proc/$$/fd/2 ] && exec 2>> /proc/$$/fd/2
exec java -Dosgi.noShutdown=false -cp "$osgi" org.eclipse.core.runtime.adaptor.EclipseStarter \
  -configuration "$rt/configuration" -data "$workspace" -application net.zenvira.editor.application -consoleLog
