#!/usr/bin/env bash
# Gathers what kotlinc and javac compile into one folder, target/src-main (the pom's
# sourceDirectory): every .java/.kt file of src/main/java and of stubs/ (but stubs/server, which
# the tests compile), as links, less the files that the pom's property quaravia.excluded names
# (paths below src/main/java, one a line; a '*' matches any run of characters, '/' included).
# usage: sources.sh <project.basedir> <project.build.directory> <excluded list>
set -euo pipefail

base=$1
out=$2
list=$3
dst=$out/src-main

declare -A exact=()
patterns=()
while read -r line; do
  [ -n "$line" ] || continue
  if [[ $line == *'*'* ]]; then patterns+=("$line"); else exact[$line]=1; fi
done <<< "$list"

rm -rf "$dst" && mkdir -p "$dst"
used=0 skipped=0
link_tree() { # <source root> <prune below it, or ''>
  local root=$1 prune=$2 f rel pat
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    if [ -n "$prune" ] && [[ $rel == "$prune"/* ]]; then continue; fi
    if [ -n "${exact[$rel]+x}" ]; then skipped=$((skipped + 1)); continue; fi
    for pat in "${patterns[@]+"${patterns[@]}"}"; do
      # shellcheck disable=SC2053
      if [[ $rel == $pat ]]; then skipped=$((skipped + 1)); continue 2; fi
    done
    mkdir -p "$dst/$(dirname "$rel")"
    ln -s "$f" "$dst/$rel"
    used=$((used + 1))
  done < <(find "$root" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
}
link_tree "$base/src/main/java" ''
[ -d "$base/stubs" ] && link_tree "$base/stubs" server
echo "sources.sh: $used files to compile, $skipped left out by quaravia.excluded" >&2
