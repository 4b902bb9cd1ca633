#!/usr/bin/env bash
# Android resources and AARs for a plain Maven build. Run by exec-maven-plugin in phase
# generate-sources, after maven-dependency-plugin:build-classpath has listed every resolved AAR
# (transitive ones too, in Maven's resolution order) in target/aar/main.txt (runtime scope) and
# target/aar/test.txt (test scope only).
#   1. unzips each AAR into target/aar/{main,test}/NN-name and unzips its classes.jar (and
#      libs/*.jar) into target/classes (test-only AARs: target/test-classes), which kotlinc, javac
#      and surefire already have on their class paths;
#   2. links src/main/res + every AAR's res/ with Debian's aapt against the API 29
#      framework-res.apk into target/resources.apk, generating R.java for the app package and for
#      every library package (library code reads e.g. androidx.appcompat.R, which no classes.jar
#      holds) into target/generated-sources/r;
#   3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
# usage: aapt.sh <project.basedir> <project.build.directory>
# needs: Debian packages aapt, android-framework-res, unzip
set -euo pipefail

base=$1
out=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$out/generated-sources/r

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "aapt.sh: no '$tool': apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "aapt.sh: no $framework: apt-get install android-framework-res" >&2; exit 1; }

# ---- 1. unpack the AARs; their classes go next to the app's (or the tests') own classes --------
unpack() { # <list written by dependency:build-classpath> <unpack folder> <classes folder>
  rm -rf "$2" && mkdir -p "$2" "$3"
  local aars=() aar dir jarfile i=0
  if [ -s "$1" ]; then IFS=: read -r -a aars < "$1" || true; fi   # one line, no final newline
  for aar in "${aars[@]}"; do
    i=$((i + 1))
    dir=$2/$(printf '%02d' "$i")-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jarfile in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jarfile" ]; then unzip -q -o "$jarfile" -d "$3"; fi
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$out/aar/main.txt" "$out/aar/main" "$out/classes"
unpack "$out/aar/test.txt" "$out/aar/test" "$out/test-classes"

# ---- 2. resources ---------------------------------------------------------------------------
# AARs are built with aapt2, which accepts forms aapt 10 rejects. Rewrite the unpacked copies:
#  a. folders for API levels above the framework's 29 (values-v31, color-v31, ...) are dropped:
#     they name framework resources aapt 10 cannot see (@android:color/system_neutral1_1000);
#     the unqualified resources remain, so Robolectric's SDK 35 gets those instead.
find "$out/aar/main" -path '*/res/*' -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -prune -exec rm -rf {} +
#  b. <id name="x"/>                               -> <item type="id" name="x"/>
#     <attr format="dimension" name="android:foo"/> -> <attr name="android:foo"/>
#        ("Attribute android:foo has already been defined")
#     <dimen name="x">30%</dimen>                   -> <item name="x" type="dimen">30%</item>
#        ("Fraction types not allowed")
find "$out/aar/main" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
  -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
#     RoundedImageView 1.5.0 names its attr riv_corner_radius in a styleable without defining it
#        ("unable to find attribute riv_corner_radius")
sed -i 's#<attr name="riv_corner_radius"/>#<attr format="dimension" name="riv_corner_radius"/>#' \
  "$out"/aar/main/*-roundedimageview-*/res/values/values.xml
#  c. <macro name="m">body</macro> (material 1.8+): replace each "@macro/m" with its body, drop it
for res in "$out"/aar/main/*/res; do
  grep -qs '<macro ' "$res"/values/values.xml || continue
  sed -n -E 's#^ *<macro name="([^"]+)">([^<|]*)</macro> *$#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#p' \
    "$res"/values/values.xml > "$res/../macros.sed"
  sed -i -E '/^ *<macro name=/d' "$res"/values/values.xml
  for pass in 1 2; do   # a macro may name another macro
    { grep -rlZ '@macro/' "$res" || true; } | xargs -0 -r sed -i -E -f "$res/../macros.sed"
  done
done

# the app's res first (with aapt the first -S wins), then each AAR's in Maven's resolution order;
# R classes for every library package that has resources (non-empty R.txt)
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
# the app's code also reads the R of two libraries that it does not use otherwise
packages=(com.afollestad.assent com.mazenrashed.printooth)
for lib in "$out"/aar/main/*/; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${lib}AndroidManifest.xml" | head -n 1)
  # the old support library is there for the classes of Glide 3, hellocharts, pdfium and
  # Picasso only: its res/ would define again what AndroidX defines
  case $package in android.support.*) continue ;; esac
  [ -d "${lib}res" ] && res_args+=(-S "${lib}res")
  if [ -s "${lib}R.txt" ]; then packages+=("$package"); fi
done
extra=$(IFS=:; echo "${packages[*]}")

#  d. aapt 10 resolves "@id/x" only where x is already known; aapt2 also takes an id created later
#     in the file (material's layouts). Declare every "@+id/" name up front, lowest priority.
ids=$out/aar/ids/res/values
mkdir -p "$ids"
{ echo '<resources>'
  for ((k = 1; k < ${#res_args[@]}; k += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_args[k]}" || true; done \
    | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "$out/aar/ids/res")

#  e. androidx.core 1.7+ declares android:lStar (API 31) in a styleable: a one-attribute package
#     "android" (id 0x01) holding lStar at its public id (android.R.attr.lStar = 0x01010647),
#     included after framework-res.apk. At run time Robolectric's SDK 35 framework has the real one.
shim=$out/aar/lstar
mkdir -p "$shim/res/values"
echo '<manifest package="android"/>' > "$shim/AndroidManifest.xml"
cat > "$shim/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -F "$shim/lstar.apk"

assets=
[ -d "$base/src/main/assets" ] && assets=$base/src/main/assets   # packed into resources.apk

rm -rf "$gen" && mkdir -p "$gen"
status=0
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$manifest" \
  -I "$framework" -I "$shim/lstar.apk" \
  "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  ${assets:+-A "$assets"} \
  -J "$gen" \
  -F "$out/resources.apk" 2> "$out/aapt.log" || status=$?
# the shim makes aapt log "ResourceType W ... entry count inconsistent": harmless, left out
grep -v -e '^ResourceType W' -e 'Package not found for resource #01010647' "$out/aapt.log" >&2 || true
[ "$status" -eq 0 ] || { echo "aapt.sh: aapt failed ($status)" >&2; exit "$status"; }

# ---- 3. what Robolectric reads in binary-resources mode (DefaultManifestFactory) --------------
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.apk
android_merged_manifest=$manifest
android_custom_package=$app_package
EOF
